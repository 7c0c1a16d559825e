/*
 * Reads and writes a SystemMessage as a JSON object with optional "type" and "message" strings,
 * through Jackson streaming calls under LoganSquare. parse moves to the object start, then feeds
 * each key to parseField until the closing brace, and serialize writes only the fields that are
 * set.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SystemMessage$$JsonObjectMapper` : JsonMapper<SystemMessage>() {

    override fun parse(parser: JsonParser): SystemMessage? {
        val instance = SystemMessage()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Input that does not start an object is skipped and gives null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SystemMessage, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "message" -> instance.message = parser.getValueAsString(null)
            "type" -> instance.type = parser.getValueAsString(null)
        }
    }

    override fun serialize(instance: SystemMessage, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Null fields are left out, and parsing that output leaves them null through the
        // constructor defaults.
        if (instance.message != null) {
            generator.writeStringField("message", instance.message)
        }
        if (instance.type != null) {
            generator.writeStringField("type", instance.type)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
