/*
 * Converts Link to and from a JSON object shaped like {"href": ...} using Jackson's streaming
 * reader and writer. parse drives the field loop and parseField fills href, while serialize writes
 * href only when it is set.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Link$$JsonObjectMapper` : JsonMapper<Link>() {
    override fun parse(reader0: JsonParser): Link? {
        val instance = Link()
        var reader = reader0
        val token: JsonToken?

        token = reader.getCurrentToken()
        if (token == null) {
            reader.nextToken()
        }

        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        } else {
            while (reader.nextToken() !== JsonToken.END_OBJECT) {
                var fieldName = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, fieldName, reader)
                reader.skipChildren()
            }
        }

        return instance
    }

    override fun parseField(instance: Link, fieldName: String?, reader0: JsonParser) {
        var instance = instance
        var fieldName = fieldName
        var reader = reader0

        if ("href" == fieldName) {
            // A numeric href such as 42 is returned as the string "42", while an object or array
            // value gives null.
            instance.href = reader.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false, only the href field is written, so a caller can embed it in an
     * object it opened itself. In that case a null href writes nothing at all.
     */
    override fun serialize(instance: Link?, writer0: JsonGenerator, writeStartAndEnd: Boolean) {
        var writer = writer0

        if (writeStartAndEnd) {
            writer.writeStartObject()
        }

        if (instance!!.href != null) {
            writer.writeStringField("href", instance.href)
        }

        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
