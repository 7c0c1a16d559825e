/*
 * Converts a ScanAreaDetail to and from JSON under the single key "userSelection". parse checks
 * that the current value is an object, then feeds each key and its value to parseField and skips
 * any nested structure. serialize writes userSelection only when it is non-null, wrapping it in
 * braces only if writeStartAndEnd is set.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ScanAreaDetail$$JsonObjectMapper` : JsonMapper<ScanAreaDetail>() {
    override fun parse(jsonParser: JsonParser): ScanAreaDetail? {
        val instance = ScanAreaDetail()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A non-object value, such as a JSON null, is skipped and gives null instead of an empty
        // ScanAreaDetail.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun serialize(`object`: ScanAreaDetail?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.userSelection != null) {
            jsonGenerator.writeStringField("userSelection", `object`.userSelection)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parseField(`object`: ScanAreaDetail, fieldName: String, jsonParser: JsonParser) {
        if ("userSelection" == fieldName) {
            // getValueAsString(null) gives null for a JSON null, object or array, while numbers
            // and booleans come back as their text.
            `object`.userSelection = jsonParser.getValueAsString(null)
        }
    }
}
