/*
 * Maps Parameter, a name and value pair, to and from JSON. parse checks that it starts on an
 * object, then moves to each field's value and lets parseField store "name" or "value" as a
 * string. It skips any nested content so the loop stays on field names. serialize writes only
 * non-null strings, so {"name":"a"} comes back with value left null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Parameter$$JsonObjectMapper` : JsonMapper<Parameter>() {
    override fun parse(parser: JsonParser): Parameter? {
        val instance = Parameter()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A non-object input, such as a plain string, is skipped and yields null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // read each field name, move to its value and hand it to parseField
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Parameter, fieldName: String?, parser: JsonParser) {
        when {
            "name" == fieldName -> instance.name = parser.getValueAsString(null)
            "value" == fieldName -> instance.value = parser.getValueAsString(null)
        }
    }

    override fun serialize(instance: Parameter, generator: JsonGenerator, writeStart: Boolean) {
        if (writeStart) {
            generator.writeStartObject()
        }
        val string_name = instance.name
        if (string_name != null) {
            generator.writeStringField("name", string_name)
        }
        val string_value = instance.value
        if (string_value != null) {
            generator.writeStringField("value", string_value)
        }
        if (writeStart) {
            generator.writeEndObject()
        }
    }
}
