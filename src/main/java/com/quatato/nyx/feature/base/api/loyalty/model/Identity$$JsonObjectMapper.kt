/*
 * Converts Identity to and from JSON, mapping the vendor and vendor_id keys onto its two string
 * properties and leaving out either key when its value is null. parse reads key by key through
 * parseField and then skips any value the field left unread, so unknown keys are ignored.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Identity$$JsonObjectMapper` : JsonMapper<Identity>() {
    override fun serialize(`object`: Identity, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        val vendor = `object`.vendor
        if (vendor != null) {
            jsonGenerator.writeStringField("vendor", vendor)
        }
        val vendorId = `object`.vendorId
        if (vendorId != null) {
            jsonGenerator.writeStringField("vendor_id", vendorId)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parse(jsonParser: JsonParser): Identity? {
        val `object` = Identity()

        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // Anything other than an object, including a JSON null, yields null instead of an
        // Identity.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }

        return `object`
    }

    override fun parseField(`object`: Identity, fieldName: String?, jsonParser: JsonParser) {
        if ("vendor" == fieldName) {
            // A JSON null, object or array gives null here, while a number or boolean is stored as
            // its text.
            `object`.vendor = jsonParser.getValueAsString(null)
        }
        else if ("vendor_id" == fieldName) {
            `object`.vendorId = jsonParser.getValueAsString(null)
        }
    }
}
