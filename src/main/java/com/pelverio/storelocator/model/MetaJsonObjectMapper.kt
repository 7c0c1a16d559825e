/*
 * Converts Meta to and from JSON with a Jackson streaming parser and generator. parse checks that
 * the input is an object, moves to each key's value and passes both to parseField, which fills
 * uuid or errors and ignores other keys. serialize writes errors before uuid.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks this mapper up by the name "Meta$$JsonObjectMapper"
class `Meta$$JsonObjectMapper` : JsonMapper<Meta>() {

    override fun parse(jsonParser: JsonParser): Meta? {
        val meta = Meta()

        // At the top level the parser may not have read a token yet, so it advances once before
        // checking.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // A non-object value, such as an array, is skipped whole and yields null rather than an
        // empty Meta.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(meta, fieldName, jsonParser)
            // Skips the nested content of unknown object or array values. After an errors array
            // the cursor already sits on END_ARRAY, so nothing more is skipped.
            jsonParser.skipChildren()
        }
        return meta
    }

    override fun parseField(instance: Meta, fieldName: String, jsonParser: JsonParser) {
        if ("errors" == fieldName) {
            if (jsonParser.currentToken === JsonToken.START_ARRAY) {
                val list = arrayListOf<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString(null))
                }
                instance.errors = list
            } else {
                // A non-array value, such as null or a string, leaves errors empty instead of
                // failing.
                instance.errors = arrayListOf()
            }
        } else if ("uuid" == fieldName) {
            instance.uuid = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(meta: Meta, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // errors is written even when empty, giving "errors":[], while uuid is left out entirely
        // when null.
        val list = meta.errors
        if (list != null) {
            jsonGenerator.writeFieldName("errors")
            jsonGenerator.writeStartArray()
            for (error in list) {
                if (error != null) {
                    jsonGenerator.writeString(error)
                }
            }

            jsonGenerator.writeEndArray()
        }

        val uuid = meta.uuid
        if (uuid != null) {
            jsonGenerator.writeStringField("uuid", uuid)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }

    }
}
