/*
 * Converts MinimumVersion to and from JSON using Jackson's streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks one JSON object key by key and passes each value
 * to parseField, which sets the matching property and ignores unknown keys; serialize writes the
 * three properties back under the same keys.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `MinimumVersion$$JsonObjectMapper` : JsonMapper<MinimumVersion>() {

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): MinimumVersion? {
        var instance: MinimumVersion? = MinimumVersion()

        // A fresh parser has no current token yet, so it is advanced once; a parser a caller has
        // already positioned stays where it is.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }

        // Any input other than an object is skipped whole and gives null, not an empty
        // MinimumVersion.
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Jumps past a nested object or array that parseField left unread, so the next
            // nextToken lands on a field name.
            reader.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: MinimumVersion, fieldName: String?, reader: JsonParser) {
        if ("android" == fieldName) {
            instance.androidVersionCode = reader.getValueAsInt()
        } else if ("google_play_url" == fieldName) {
            instance.googlePlayUrl = reader.getValueAsString(null)
        } else if ("upgradeMessage" == fieldName) {
            instance.upgradeMessage = reader.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: MinimumVersion, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Always written, even when 0, while the two strings below are left out when null.
        jsonGenerator.writeNumberField("android", `object`.androidVersionCode)

        if (`object`.googlePlayUrl != null) {
            jsonGenerator.writeStringField("google_play_url", `object`.googlePlayUrl)
        }

        if (`object`.upgradeMessage != null) {
            jsonGenerator.writeStringField("upgradeMessage", `object`.upgradeMessage)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
