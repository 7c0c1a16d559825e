/*
 * Reads and writes GigyaLoginRequestBody with the same streaming pattern as the identity mapper.
 * Every field is a string, so the mapper needs no type converters and no shared state. parse walks
 * the object's name/value pairs and passes each value to parseField, and serialize emits only the
 * non-null properties in alphabetical key order.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `GigyaLoginRequestBody$$JsonObjectMapper` : JsonMapper<GigyaLoginRequestBody>() {
    /**
     * Returns null, not an empty body, when the current value is not a JSON object.
     */
    override fun parse(jsonReader: JsonParser): GigyaLoginRequestBody? {
        var instance = GigyaLoginRequestBody()
        if (jsonReader.currentToken == null) {
            jsonReader.nextToken()
        }
        // For an array, skipChildren consumes it whole so the stream continues after it.
        if (jsonReader.currentToken != JsonToken.START_OBJECT) {
            jsonReader.skipChildren()
            return null
        }

        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonReader.currentName
            // Steps from the key to its value before dispatching on the key.
            jsonReader.nextToken()
            parseField(instance, fieldName, jsonReader)
            // Skips past an object or array value under an unknown key so that the next pass
            // starts on a field name.
            jsonReader.skipChildren()
        }
        return instance
    }

    /**
     * getValueAsString(null) returns null for JSON null and, for a number, its text; for example
     * 42 becomes "42". Unknown keys leave the instance unchanged.
     */
    override fun parseField(instance: GigyaLoginRequestBody, fieldName: String?, jsonReader: JsonParser) {
        when (fieldName) {
            "email" -> instance.email = jsonReader.getValueAsString(null)
            "first_name" -> instance.firstName = jsonReader.getValueAsString(null)
            "last_name" -> instance.lastName = jsonReader.getValueAsString(null)
            "login_provider" -> instance.loginProvider = jsonReader.getValueAsString(null)
            "login_provider_uid" -> instance.loginProviderUid = jsonReader.getValueAsString(null)
            "login_provider_handle" -> instance.nickname = jsonReader.getValueAsString(null)
            "signature" -> instance.signature = jsonReader.getValueAsString(null)
            "signature_timestamp" -> instance.signatureTimestamp = jsonReader.getValueAsString(null)
            "uid" -> instance.uid = jsonReader.getValueAsString(null)
        }
    }

    /**
     * The keys written here must match those in parseField, including login_provider_handle for
     * nickname, or a round trip would lose that value.
     */
    override fun serialize(`object`: GigyaLoginRequestBody, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }

        if (`object`.firstName != null) {
            jsonGenerator.writeStringField("first_name", `object`.firstName)
        }

        if (`object`.lastName != null) {
            jsonGenerator.writeStringField("last_name", `object`.lastName)
        }

        if (`object`.loginProvider != null) {
            jsonGenerator.writeStringField("login_provider", `object`.loginProvider)
        }

        if (`object`.loginProviderUid != null) {
            jsonGenerator.writeStringField("login_provider_uid", `object`.loginProviderUid)
        }

        if (`object`.nickname != null) {
            jsonGenerator.writeStringField("login_provider_handle", `object`.nickname)
        }

        if (`object`.signature != null) {
            jsonGenerator.writeStringField("signature", `object`.signature)
        }

        if (`object`.signatureTimestamp != null) {
            jsonGenerator.writeStringField("signature_timestamp", `object`.signatureTimestamp)
        }

        if (`object`.uid != null) {
            jsonGenerator.writeStringField("uid", `object`.uid)
        }

        // Only closes the object when this call opened it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
