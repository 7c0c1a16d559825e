/*
 * Maps Analytics to and from JSON for LoganSquare. parse accepts only a JSON object and walks its
 * fields, but parseField does nothing, so the result is always a default Analytics. serialize
 * writes no fields: it emits an empty object, or nothing at all when writeStartAndEnd is false.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Analytics$$JsonObjectMapper` : JsonMapper<Analytics>() {
    override fun parse(jsonParser: JsonParser): Analytics? {
        val analytics = Analytics()
        // A parser that has not been advanced yet has no current token, so step onto the first
        // one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object has its whole subtree skipped, and the method returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(analytics, fieldName, jsonParser)
            // This consumes any nested object or array value that parseField did not read, so the
            // loop resumes at the next field name.
            jsonParser.skipChildren()
        }
        return analytics
    }

    /**
     * Parsing a field directly off of an object is not supported for this class/interface.
     */
    override fun parseField(instance: Analytics, fieldName: String, jsonParser: JsonParser) {}
    override fun serialize(analytics: Analytics, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
