/*
 * Maps BeautyHack to and from a JSON object with the keys "header", "Description", "image" and
 * "deepLink". parse steps through each field and passes its value to parseField. serialize writes
 * the same keys, leaves out null properties, and skips the braces when writeStartAndEnd is false.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BeautyHack$$JsonObjectMapper` : JsonMapper<BeautyHack>() {

    /**
     * Returns null when the parser is not on, and cannot be advanced onto, a START_OBJECT; an
     * array found there is skipped first.
     */
    override fun parse(jsonParser: JsonParser): BeautyHack? {
        val `object` = BeautyHack()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            // Steps over a nested value that parseField did not read, so the loop resumes at the
            // next key.
            jsonParser.skipChildren()
        }
        return `object`
    }

    override fun parseField(`object`: BeautyHack, fieldName: String, jsonParser: JsonParser) {
        // Key matching is case-sensitive, so "description" or "deeplink" are ignored. Scalars
        // become text, and null, objects or arrays leave the property null.
        when (fieldName) {
            "deepLink" -> `object`.deeplink = jsonParser.getValueAsString(null)
            "Description" -> `object`.description = jsonParser.getValueAsString(null)
            "header" -> `object`.header = jsonParser.getValueAsString(null)
            "image" -> `object`.image = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: BeautyHack, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.deeplink != null) {
            jsonGenerator.writeStringField("deepLink", `object`.deeplink)
        }
        if (`object`.description != null) {
            jsonGenerator.writeStringField("Description", `object`.description)
        }
        if (`object`.header != null) {
            jsonGenerator.writeStringField("header", `object`.header)
        }
        if (`object`.image != null) {
            jsonGenerator.writeStringField("image", `object`.image)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
