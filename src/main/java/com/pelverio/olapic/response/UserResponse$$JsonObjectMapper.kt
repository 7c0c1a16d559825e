/*
 * Converts a UserResponse to and from JSON with a streaming Jackson parser and generator. parse
 * walks one object key by key and passes each value to parseField. parseField fills data and
 * metadata through the User and Metadata mappers held in the companion object, and ignores any
 * other key. serialize writes the same two keys back and leaves out any that are null.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Metadata
import com.pelverio.olapic.model.User

import java.io.IOException

class `UserResponse$$JsonObjectMapper` : JsonMapper<UserResponse>() {

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): UserResponse? {
        var instance: UserResponse? = UserResponse()
        // A fresh parser has no current token yet, so it is advanced once; a parser already on the
        // opening brace is left where it is.
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        if (reader.currentToken != JsonToken.START_OBJECT) {
            // A value that is not an object, such as JSON null or an array, is skipped whole and
            // gives null instead of an empty response.
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Skips the nested value of an unknown key. After a sub-mapper has read a known
            // object, the parser sits on that object's closing brace, so this does nothing.
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(base: UserResponse, fieldName: String?, reader: JsonParser) {
        if ("data".equals(fieldName)) {
            base.data = USER_MAPPER.parse(reader)
        } else if ("metadata".equals(fieldName)) {
            base.metadata = METADATA_MAPPER.parse(reader)
        }
    }

    @Throws(IOException::class)
    override fun serialize(base: UserResponse, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        // With false the caller has already opened the enclosing object, so only the fields are
        // written.
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (base.data != null) {
            writer.writeFieldName("data")
            USER_MAPPER.serialize(base.data!!, writer, true)
        }
        if (base.metadata != null) {
            writer.writeFieldName("metadata")
            METADATA_MAPPER.serialize(base.metadata!!, writer, true)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }

    /**
     * The mappers are looked up once and shared by every parse and serialize call.
     */
    companion object {

        private val USER_MAPPER = LoganSquare.mapperFor(User::class.java)
        private val METADATA_MAPPER = LoganSquare.mapperFor(Metadata::class.java)
    }
}
