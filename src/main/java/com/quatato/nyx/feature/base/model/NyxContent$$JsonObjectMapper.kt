/*
 * Maps NyxContent to and from JSON. It handles the five c_-prefixed custom keys itself and passes
 * every other key to the mapper for the base Content type. parse checks for an object, feeds each
 * field to parseField, and calls skipChildren after each field to step over nested values that
 * were not consumed. serialize writes the custom keys first, then lets the Content mapper append
 * its fields into the same open object. The Content mapper is called with writeStartAndEnd false
 * for that reason.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.Content

import java.io.IOException

class `NyxContent$$JsonObjectMapper` : JsonMapper<NyxContent>() {
    @Throws(IOException::class)
    override fun parse(reader: JsonParser): NyxContent? {
        val instance = NyxContent()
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
    override fun parseField(objectInstance: NyxContent, fieldName: String, jsonParser: JsonParser) {
        if ("c_ctaImage" == fieldName) {
            // getValueAsString(null) gives the text of a string, number or boolean, and null for
            // JSON null, objects and arrays. For example, "c_ctaImage": 5 is stored as "5".
            objectInstance.callToActionImageUrl = jsonParser.getValueAsString(null)
        } else if ("c_body" == fieldName) {
            objectInstance.customBody = jsonParser.getValueAsString(null)
        } else if ("c_jsonData" == fieldName) {
            objectInstance.jsonData = jsonParser.getValueAsString(null)
        } else if ("c_mobileAppConfiguration" == fieldName) {
            // Each array element is read as a string. A value that is not an array sets the list
            // to null.
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    val entry = jsonParser.getValueAsString(null)
                    list.add(entry)
                }
                objectInstance.mobileAppConfig = list
            } else {
                objectInstance.mobileAppConfig = null
            }
        } else if ("c_videoMapperConfig" == fieldName) {
            objectInstance.videoMapperConfig = jsonParser.getValueAsString(null)
        } else {
            // Remaining fields belong to the base content model.
            parentObjectMapper.parseField(objectInstance, fieldName, jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NyxContent, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null fields are left out rather than written as JSON null, so parsing the output again
        // leaves them at their null defaults.
        if (`object`.callToActionImageUrl != null) {
            jsonGenerator.writeStringField("c_ctaImage", `object`.callToActionImageUrl!!)
        }
        if (`object`.customBody != null) {
            jsonGenerator.writeStringField("c_body", `object`.customBody!!)
        }
        if (`object`.jsonData != null) {
            jsonGenerator.writeStringField("c_jsonData", `object`.jsonData!!)
        }
        if (`object`.mobileAppConfig != null) {
            jsonGenerator.writeFieldName("c_mobileAppConfiguration")
            jsonGenerator.writeStartArray()
            for (lookForCollectionItem0 in `object`.mobileAppConfig!!) {
                if (lookForCollectionItem0 != null) {
                    jsonGenerator.writeString(lookForCollectionItem0)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.videoMapperConfig != null) {
            jsonGenerator.writeStringField("c_videoMapperConfig", `object`.videoMapperConfig!!)
        }
        // The base Content fields land inside the object opened above rather than in a new nested
        // one. This call must come before writeEndObject.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once and shared by parseField and serialize for every key that this mapper
         * does not handle itself.
         */
        private val parentObjectMapper = LoganSquare.mapperFor<Content>(Content::class.java)
    }
}
