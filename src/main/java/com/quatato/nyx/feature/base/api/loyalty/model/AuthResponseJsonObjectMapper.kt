/*
 * Converts AuthResponse to and from JSON with a Jackson streaming parser and generator. parse
 * walks the tokens of one JSON object and hands each field to parseField by name. serialize writes
 * only the fields that are non-null, so absent values are left out of the output rather than
 * written as JSON null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AuthResponse$$JsonObjectMapper` : JsonMapper<AuthResponse>() {

    override fun parse(reader: JsonParser): AuthResponse? {
        val instance = AuthResponse()

        // A newly created parser has no current token yet, so it is advanced once. A parser that
        // is already positioned inside a larger document is left where it is.
        reader.getCurrentToken() ?: reader.nextToken()
        // Any input that is not an object, such as null or an array, is skipped entirely and
        // yields null instead of a half-filled instance.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        // Each pass starts on a field name and then steps onto that field's value before
        // dispatching it.
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()

            parseField(instance, fieldName, reader)
            // If an unknown or unread field held an object or array, this skips to its end so the
            // next nextToken lands on the next field name; scalars are unaffected.
            reader.skipChildren()
        }
        return instance
    }

    /**
     * Field names that match none of the branches are ignored, so new server fields do not break
     * parsing.
     */
    override fun parseField(instance: AuthResponse, fieldName: String?, reader: JsonParser) {
        if ("access_token" == fieldName) {
            instance.accessToken = reader.getValueAsString(null)
        } else if ("expires_in" == fieldName) {
            // getValueAsLong would turn a JSON null into 0, so null is checked first to keep "no
            // expiry given" distinct from zero.
            instance.expiresIn = if (reader.getCurrentToken() != JsonToken.VALUE_NULL)
                                     reader.getValueAsLong()
                                 else
                                     null
        } else if ("scope" == fieldName) {
            instance.scope = reader.getValueAsString(null)
        } else if ("token_type" == fieldName) {
            instance.tokenType = reader.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, the caller supplies the braces, so these fields can be
     * written inside an outer object.
     */
    override fun serialize(`object`: AuthResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (`object`.accessToken != null) {
            generator.writeStringField("access_token", `object`.accessToken)
        }

        if (`object`.expiresIn != null) {
            generator.writeNumberField("expires_in", `object`.expiresIn!!)
        }

        if (`object`.scope != null) {
            generator.writeStringField("scope", `object`.scope)
        }

        if (`object`.tokenType != null) {
            generator.writeStringField("token_type", `object`.tokenType)
        }

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
