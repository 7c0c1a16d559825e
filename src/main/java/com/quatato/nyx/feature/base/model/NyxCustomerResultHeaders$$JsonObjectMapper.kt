/*
 * Converts the one-field headers model to and from JSON with the streaming parser and generator.
 * parse walks one object and hands each field to parseField, which recognises only "Authorization"
 * and silently ignores any other key. serialize writes that field back, and the commit flag
 * decides whether this mapper opens and closes the surrounding object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `NyxCustomerResultHeaders$$JsonObjectMapper` : JsonMapper<NyxCustomerResultHeaders>() {
    override fun parse(reader: JsonParser): NyxCustomerResultHeaders? {
        var header: NyxCustomerResultHeaders? = null
        // A fresh parser has no current token yet, so it is advanced once. Any token other than
        // START_OBJECT, for example JSON null, is skipped and null is returned.
        if (reader.getCurrentToken() == null) reader.nextToken()
        var token = reader.getCurrentToken()

        if (token == JsonToken.START_OBJECT) {
            header = NyxCustomerResultHeaders()
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val name = reader.getCurrentName()
                reader.nextToken()
                parseField(header, name, reader)
                // If the value just handled was an unread object or array, such as an unknown
                // nested key, this jumps to its matching end so the loop resumes at the next field
                // name.
                reader.skipChildren()
            }
        } else {
            reader.skipChildren()
        }
        return header
    }

    override fun parseField(instance: NyxCustomerResultHeaders, fieldName: String?, reader: JsonParser) {
        when (fieldName) {
            "Authorization" -> instance.authorization = reader.getValueAsString(null)
        }
    }

    override fun serialize(`object`: NyxCustomerResultHeaders, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.writeStartObject()

        `object`.authorization?.let { generator.writeStringField("Authorization", it) }

        if (commit) generator.writeEndObject()
    }
}
