/*
 * Maps InstagramUser to and from a JSON object through Jackson's streaming API. parse walks the
 * object's fields and passes each one to parseField. serialize emits the two URL properties under
 * their snake_case keys and leaves out any that are null.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `InstagramUser$$JsonObjectMapper` : JsonMapper<InstagramUser>() {
    override fun parse(reader0: JsonParser): InstagramUser? {
        val instance = InstagramUser()
        var reader = reader0
        val token: JsonToken?

        token = reader.getCurrentToken()
        if (token == null) {
            reader.nextToken()
        }

        // A value that is not an object, such as a JSON null, is skipped and returns null, rather
        // than an InstagramUser with both URLs unset.
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        } else {
            while (reader.nextToken() !== JsonToken.END_OBJECT) {
                var fieldName = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, fieldName, reader)
                reader.skipChildren()
            }
        }

        return instance
    }

    override fun parseField(instance: InstagramUser, fieldName: String?, reader0: JsonParser) {
        var instance = instance
        var fieldName = fieldName
        var reader = reader0

        // Field names not matched here are ignored. getValueAsString(null) converts scalars, so a
        // number 42 becomes "42", but it returns null for an object or array value, which leaves
        // the property null.
        if ("profile_pic_url_hd" == fieldName) {
            instance.profilePictureHdUrl = reader.getValueAsString(null)
        } else if ("profile_pic_url" == fieldName) {
            instance.profilePictureUrl = reader.getValueAsString(null)
        }
    }

    override fun serialize(instance: InstagramUser?, writer0: JsonGenerator, writeStartAndEnd: Boolean) {
        var writer = writer0

        if (writeStartAndEnd) {
            writer.writeStartObject()
        }

        if (instance!!.profilePictureHdUrl != null) {
            writer.writeStringField("profile_pic_url_hd", instance.profilePictureHdUrl)
        }
        if (instance!!.profilePictureUrl != null) {
            writer.writeStringField("profile_pic_url", instance.profilePictureUrl)
        }

        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
