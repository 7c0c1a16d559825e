/*
 * Converts between JSON and GigyaIdentity with a streaming Jackson parser and generator, as a
 * LoganSquare JsonMapper. parse places the reader on an object and walks its name/value pairs,
 * handing each value token to parseField, which sets the property for that key and ignores unknown
 * keys. serialize writes only non-null properties, in alphabetical key order, optionally inside
 * its own braces. Both Date properties go through a TypeConverter looked up lazily from
 * LoganSquare and cached in a companion field shared by every instance of this mapper.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `GigyaIdentity$$JsonObjectMapper` : JsonMapper<GigyaIdentity>() {

    companion object {
        /**
         * Shared by all instances of the mapper, and null until the first Date field is parsed or
         * serialized.
         */
        private var javaUtilDateTypeConverter: TypeConverter<Date>? = null
    }

    override fun parse(jsonReader: JsonParser): GigyaIdentity? {
        var instance = GigyaIdentity()
        // A freshly created parser has no current token, so this steps onto the first one; when
        // called mid-stream, parsing starts from the token that is already current.
        if (jsonReader.currentToken == null) {
            jsonReader.nextToken()
        }
        // For a non-object value, skipChildren consumes a whole array so the stream ends up past
        // it, while on a scalar it does nothing; either way the caller gets null instead of an
        // empty instance.
        if (jsonReader.currentToken != JsonToken.START_OBJECT) {
            jsonReader.skipChildren()
            return null
        }

        // Each pass lands on a FIELD_NAME, and the loop stops at the END_OBJECT that closes this
        // object.
        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonReader.currentName
            // Moves to the value so that parseField sees the value token, not the key.
            jsonReader.nextToken()
            parseField(instance, fieldName, jsonReader)
            // Skips any nested object or array that parseField left unread. For example, in
            // {"extra":{"a":1},"email":"x"} the reader stops on the inner START_OBJECT, jumps to
            // its END_OBJECT, and the next pass reads "email".
            jsonReader.skipChildren()
        }
        return instance
    }

    /**
     * Boolean and Long fields check for VALUE_NULL first because Jackson's valueAsBoolean and
     * valueAsLong return false and 0 for a JSON null, so "lastLoginTime": null stays null rather
     * than becoming 0. String fields use getValueAsString(null), which yields null for JSON null.
     * The Date fields depend on LoganSquare returning a converter, since the !! throws when it
     * does not.
     */
    override fun parseField(instance: GigyaIdentity, fieldName: String?, jsonReader: JsonParser) {
        when (fieldName) {
            "allowsLogin" -> instance.allowsLogin = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsBoolean else null
            "email" -> instance.email = jsonReader.getValueAsString(null)
            "firstName" -> instance.firstName = jsonReader.getValueAsString(null)
            "isExpiredSession" -> instance.isExpiredSession = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsBoolean else null
            "isLoginIdentity" -> instance.isLoginIdentity = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsBoolean else null
            "lastLoginTime" -> instance.lastLoginTime = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsLong else null
            "lastName" -> instance.lastName = jsonReader.getValueAsString(null)
            "lastUpdated" -> instance.lastUpdated = getJavaUtilDateTypeConverter()!!.parse(jsonReader)
            "lastUpdatedTimestamp" -> instance.lastUpdatedTimestamp = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsLong else null
            "nickname" -> instance.nickname = jsonReader.getValueAsString(null)
            "oldestDataUpdated" -> instance.oldestDataUpdated = getJavaUtilDateTypeConverter()!!.parse(jsonReader)
            "oldestDataUpdatedTimestamp" -> instance.oldestDataUpdatedTimestamp = if (jsonReader.currentToken != JsonToken.VALUE_NULL) jsonReader.valueAsLong else null
            "photoURL" -> instance.photoUrl = jsonReader.getValueAsString(null)
            "provider" -> instance.provider = jsonReader.getValueAsString(null)
            "providerUID" -> instance.providerUid = jsonReader.getValueAsString(null)
            "proxiedEmail" -> instance.proxiedEmail = jsonReader.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, so a caller can place them
     * inside an object it has already opened. A null property is left out entirely; parsing that
     * output leaves it at its null default.
     */
    override fun serialize(`object`: GigyaIdentity, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.allowsLogin != null) {
            jsonGenerator.writeBooleanField("allowsLogin", `object`.allowsLogin!!)
        }

        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }

        if (`object`.firstName != null) {
            jsonGenerator.writeStringField("firstName", `object`.firstName)
        }

        if (`object`.isExpiredSession != null) {
            jsonGenerator.writeBooleanField("isExpiredSession", `object`.isExpiredSession!!)
        }

        if (`object`.isLoginIdentity != null) {
            jsonGenerator.writeBooleanField("isLoginIdentity", `object`.isLoginIdentity!!)
        }

        if (`object`.lastLoginTime != null) {
            jsonGenerator.writeNumberField("lastLoginTime", `object`.lastLoginTime!!)
        }

        if (`object`.lastName != null) {
            jsonGenerator.writeStringField("lastName", `object`.lastName)
        }

        if (`object`.lastUpdated != null) {
            // Passing the key with true makes the converter write the field name before the date
            // value.
            getJavaUtilDateTypeConverter()!!.serialize(`object`.lastUpdated!!, "lastUpdated", true, jsonGenerator)
        }

        if (`object`.lastUpdatedTimestamp != null) {
            jsonGenerator.writeNumberField("lastUpdatedTimestamp", `object`.lastUpdatedTimestamp!!)
        }

        if (`object`.nickname != null) {
            jsonGenerator.writeStringField("nickname", `object`.nickname)
        }

        if (`object`.oldestDataUpdated != null) {
            getJavaUtilDateTypeConverter()!!.serialize(`object`.oldestDataUpdated!!, "oldestDataUpdated", true, jsonGenerator)
        }

        if (`object`.oldestDataUpdatedTimestamp != null) {
            jsonGenerator.writeNumberField("oldestDataUpdatedTimestamp", `object`.oldestDataUpdatedTimestamp!!)
        }

        if (`object`.photoUrl != null) {
            jsonGenerator.writeStringField("photoURL", `object`.photoUrl)
        }

        if (`object`.provider != null) {
            jsonGenerator.writeStringField("provider", `object`.provider)
        }

        if (`object`.providerUid != null) {
            jsonGenerator.writeStringField("providerUID", `object`.providerUid)
        }

        if (`object`.proxiedEmail != null) {
            jsonGenerator.writeStringField("proxiedEmail", `object`.proxiedEmail)
        }

        // Must match the writeStartObject above so that braces are only closed when they were
        // opened here.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Looks the converter up on first use and then reuses the cached value.
     */
    private fun getJavaUtilDateTypeConverter(): TypeConverter<Date>? {
        if (javaUtilDateTypeConverter == null) {
            javaUtilDateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
        }
        return javaUtilDateTypeConverter
    }
}
