/*
 * Converts a Promo to and from JSON with a streaming Jackson parser and generator, using the key
 * "deepLink" for its deeplink property. parse moves the parser onto an object start, reads keys
 * one at a time and hands each value to parseField. serialize writes the property only when it is
 * non-null, and wraps it in its own braces only when asked to.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Promo$$JsonObjectMapper` : JsonMapper<Promo>() {
    override fun parse(jsonParser: JsonParser): Promo? {
        val instance = Promo()
        // At the very start of a stream no token has been read yet, so the parser is advanced once
        // to reach the opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as a JSON null or a string, is skipped whole and
        // yields null rather than an empty Promo.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each field is handled in turn until nextToken() returns END_OBJECT. Keys other than "deepLink"
        // are ignored.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // skipChildren steps over the rest of a nested object or array value, so the next
            // nextToken lands on the following key; for scalar values it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun serialize(`object`: Promo?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // writeStartAndEnd is false when a caller has already opened the object and wants only the
        // fields appended.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.deeplink != null) {
            jsonGenerator.writeStringField("deepLink", `object`.deeplink)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parseField(`object`: Promo, fieldName: String, jsonParser: JsonParser) {
        if ("deepLink" == fieldName) {
            // getValueAsString(null) returns the default null for a JSON null, object or array
            // value, so deeplink is cleared in those cases.
            `object`.deeplink = jsonParser.getValueAsString(null)
        }
    }
}
