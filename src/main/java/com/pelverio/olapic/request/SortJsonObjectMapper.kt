/*
 * Reads and writes Sort as a JSON object with the Jackson streaming API: parse walks the object's
 * fields and hands each one to parseField, and serialize writes only the fields that are not null.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Sort$$JsonObjectMapper` : JsonMapper<Sort>() {

    override fun parse(jp: JsonParser): Sort? {
        val instance = Sort()
        // Moves to the first token when the parser has not started yet, so parsing works at the
        // start of a stream and in the middle of one.
        if (jp.getCurrentToken() == null) jp.nextToken()
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any nested object or array that a field held, so an unknown or non-string
            // value does not break the field loop.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Sort, fieldName: String?, jp: JsonParser) {
        if ("key" == fieldName) {
            instance.key = jp.getValueAsString(null)
        } else if ("order" == fieldName) {
            instance.order = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: Sort, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.key != null) {
            jgen.writeStringField("key", `object`.key)
        }
        if (`object`.order != null) {
            jgen.writeStringField("order", `object`.order)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
