/*
 * Maps NyxContentResult to and from JSON. The content array is parsed into NyxContent objects
 * through the NyxContent mapper, and every other key goes to the mapper for the base
 * ContentResult. parse drives the token loop and hands each field to parseField. serialize writes
 * the list, then has the base mapper add its own fields to the same object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.api.result.ContentResult

import java.io.IOException

class `NyxContentResult$$JsonObjectMapper`: JsonMapper<NyxContentResult>() {
    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor<ContentResult>(ContentResult::class.java)
        private val nyxContentMapper = LoganSquare.mapperFor<NyxContent>(NyxContent::class.java)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): NyxContentResult? {
        val instance = NyxContentResult()
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(objectInstance: NyxContentResult, fieldName: String, jsonParser: JsonParser) {
        // Both "data" and "hits" fill the same list, and if both appear, the later one replaces
        // the earlier. A value that is not an array leaves an empty list rather than null.
        if ("data" == fieldName || "hits" == fieldName) {
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<NyxContent>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    // nextToken has just moved onto the element's START_OBJECT, which is where
                    // nyxContentMapper.parse expects to start. It stops on the matching
                    // END_OBJECT, so the next nextToken reaches the following element or
                    // END_ARRAY.
                    val entry = nyxContentMapper.parse(jsonParser)
                    list.add(entry)
                }
                objectInstance.nyxContent = list
            } else {
                objectInstance.nyxContent = ArrayList()
            }
        } else {
            parentObjectMapper.parseField(objectInstance, fieldName, jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NyxContentResult, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Content is always written under "data", whichever key it was read from.
        if (`object`.nyxContent != null) {
            jsonGenerator.writeFieldName("data")
            jsonGenerator.writeStartArray()
            for (lookForCollectionItem0 in `object`.nyxContent) {
                if (lookForCollectionItem0 != null) {
                    nyxContentMapper.serialize(lookForCollectionItem0, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false makes the ContentResult fields join the object this method opened, after
        // the "data" array.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
