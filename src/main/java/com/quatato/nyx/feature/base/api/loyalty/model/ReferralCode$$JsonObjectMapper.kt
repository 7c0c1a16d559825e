/*
 * Reads and writes a ReferralCode as a flat JSON object of six string fields. parse loops over the
 * object's keys, and parseField sets the property whose JSON name matches while ignoring unknown
 * keys. serialize writes each property only when it is non-null, in alphabetical key order, so a
 * parsed null and an absent key produce the same output.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ReferralCode$$JsonObjectMapper` : JsonMapper<ReferralCode>() {

    override fun parse(jp: JsonParser): ReferralCode? {
        val instance = ReferralCode()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        var fieldName: String
        // Keys are matched in any order, and a repeated key overwrites the earlier value.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ReferralCode, fieldName: String?, jp: JsonParser) {
        if ("channel" == fieldName) {
            // getValueAsString(null) gives the text of a string or other scalar, so a number 5
            // becomes "5", and it gives null for a JSON null, object or array.
            instance.channel = jp.getValueAsString(null)
        } else if ("created_at" == fieldName) {
            instance.createdAt = jp.getValueAsString(null)
        } else if ("handle" == fieldName) {
            instance.handle = jp.getValueAsString(null)
        } else if ("last_shared" == fieldName) {
            instance.lastShared = jp.getValueAsString(null)
        } else if ("referral_code" == fieldName) {
            instance.referralCode = jp.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance.status = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: ReferralCode, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // Skipping nulls keeps unset fields out of the JSON instead of writing explicit nulls.
        if (`object`.channel != null) {
            jgen.writeStringField("channel", `object`.channel)
        }
        if (`object`.createdAt != null) {
            jgen.writeStringField("created_at", `object`.createdAt)
        }
        if (`object`.handle != null) {
            jgen.writeStringField("handle", `object`.handle)
        }
        if (`object`.lastShared != null) {
            jgen.writeStringField("last_shared", `object`.lastShared)
        }
        if (`object`.referralCode != null) {
            jgen.writeStringField("referral_code", `object`.referralCode)
        }
        if (`object`.status != null) {
            jgen.writeStringField("status", `object`.status)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
