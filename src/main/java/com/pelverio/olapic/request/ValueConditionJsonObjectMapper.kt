/*
 * Reads and writes ValueCondition as a JSON object through Jackson streaming. parse loops over the
 * fields and hands each to parseField, which fills condition and values, and serialize writes
 * condition and then a values array.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ValueCondition$$JsonObjectMapper` : JsonMapper<ValueCondition>() {

    override fun parse(jp: JsonParser): ValueCondition? {
        val instance = ValueCondition()

        if (jp.getCurrentToken() == null) jp.nextToken()
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ValueCondition, fieldName: String?, jp: JsonParser) {
        if ("condition" == fieldName) {
            // A null, object or array value leaves the current condition as it is, so
            // {"condition": null} keeps "or".
            instance.condition = jp.getValueAsString(null) ?: instance.condition
        } else if ("values" == fieldName) {
            if (jp.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                // Reads elements until END_ARRAY, taking each one through getValueAsString, so
                // ["a", 2] gives "a" and "2".
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                instance.values = list
            } else {
                // Any value that is not an array, such as null or a single string, sets values to
                // an empty list instead of failing.
                instance.values = emptyList()
            }
        }
    }

    override fun serialize(`object`: ValueCondition, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.condition != null) {
            jgen.writeStringField("condition", `object`.condition)
        }

        val lstStrings = `object`.values
        if (lstStrings != null) {
            // The array is written even when it is empty, which gives "values": [].
            jgen.writeFieldName("values")
            jgen.writeStartArray()
            for (s in lstStrings) {
                if (s != null) {
                    jgen.writeString(s)
                }
            }
            jgen.writeEndArray()
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
