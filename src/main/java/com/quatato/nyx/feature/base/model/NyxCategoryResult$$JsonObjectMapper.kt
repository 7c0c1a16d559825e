/*
 * Reads and writes the JSON form of NyxCategoryResult with Jackson's streaming parser and
 * generator. Each element of the "categories" array goes to the NyxCategory mapper, which is
 * looked up once in the companion and reused in both directions. parse checks that it is at an
 * object, then walks its fields and passes each one to parseField to fill the instance. serialize
 * writes the same key back.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `NyxCategoryResult$$JsonObjectMapper` : JsonMapper<NyxCategoryResult>() {
    companion object {
        private val nyxCategoryMapper = LoganSquare.mapperFor<NyxCategory>(NyxCategory::class.java)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): NyxCategoryResult? {
        val instance = NyxCategoryResult()
        // A parser that has not started yet has no current token, so one step puts it on the first
        // token. A parser already positioned inside a larger document stays where it is.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        // Any value other than an object (a scalar, an array or JSON null) gives null.
        // skipChildren steps over an array so the caller's parser stays in step.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(instance, fieldName, reader)
            // skipChildren jumps over any object or array value that parseField did not consume,
            // such as the nested value of an unknown key. This makes the next nextToken land on a
            // field name or on END_OBJECT.
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(result: NyxCategoryResult, fieldName: String, reader: JsonParser) {
        if ("categories" == fieldName) {
            // A value that is not an array, such as JSON null, sets the list to null instead of
            // keeping the empty-list default.
            if (reader.getCurrentToken() === JsonToken.START_ARRAY) {
                val categories = ArrayList<NyxCategory>()
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    val entry = nyxCategoryMapper.parse(reader)
                    categories.add(entry)
                }
                result.categories = categories
            } else {
                result.categories = null
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NyxCategoryResult, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null list leaves the key out entirely. writeStartAndEnd decides whether this call
        // opens and closes its own object or writes into one the caller already opened.
        if (`object`.categories != null) {
            jsonGenerator.writeFieldName("categories")
            jsonGenerator.writeStartArray()
            for (lookForCollectionItem0 in `object`.categories!!) {
                if (lookForCollectionItem0 != null) {
                    nyxCategoryMapper.serialize(lookForCollectionItem0, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
