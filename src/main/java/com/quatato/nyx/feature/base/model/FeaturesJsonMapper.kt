/*
 * Converts Features to and from JSON with a Jackson stream: parse reads one object's fields into a
 * fresh instance through parseField, and serialize writes the checkout flag.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Features$$JsonObjectMapper` : JsonMapper<Features>() {

    override fun parse(parser: JsonParser): Features? {
        // The instance starts with checkout = true, so an object without the key, such as {},
        // yields true.
        var obj = Features()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(obj, fieldName, parser)
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(instance: Features, fieldName: String?, parser: JsonParser) {
        // A JSON null, or a string other than "true", reads as false and overrides the default.
        when (fieldName) {
            "checkout" -> instance.checkout = parser.getValueAsBoolean()
        }
    }

    override fun serialize(instance: Features, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Written unconditionally, because the field cannot be null.
        generator.writeBooleanField("checkout", instance.checkout)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
