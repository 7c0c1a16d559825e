/*
 * Converts Metadata to and from JSON with Jackson's streaming parser and generator under
 * LoganSquare. parse walks the fields of one object and hands each name, with the parser already
 * on its value token, to parseField, which sets matching properties and ignores other names.
 * serialize writes only the properties that are not null.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

public class `Metadata$$JsonObjectMapper` : JsonMapper<Metadata>() {
    override fun parse(jsonParser: JsonParser): Metadata? {
        val instance = Metadata()
        // Advances to the first token when parsing starts before any token has been read.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as an array or a scalar, is skipped whole and yields
        // null rather than an empty Metadata.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // This consumes any nested object or array left under an unknown field, so the next
            // loop step lands on the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Metadata, fieldName: String?, jsonParser: JsonParser) {
        if ("code".equals(fieldName)) {
            // A JSON null clears code, and any other token is read with getIntValue, which expects
            // a numeric token.
            instance.code = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)
                null
            else
                jsonParser.getIntValue()
        } else if ("message".equals(fieldName)) {
            instance.message = jsonParser.getValueAsString(null)
        } else if ("version".equals(fieldName)) {
            instance.version = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(instance: Metadata, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.code != null) {
            jsonGenerator.writeNumberField("code", instance.code!!)
        }
        if (instance.message != null) {
            jsonGenerator.writeStringField("message", instance.message)
        }
        if (instance.version != null) {
            jsonGenerator.writeStringField("version", instance.version)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
