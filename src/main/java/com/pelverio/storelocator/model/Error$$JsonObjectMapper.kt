/*
 * Maps an Error to and from JSON. parse steps through one object, and parseField fills code as an
 * integer and message and type as strings. serialize writes code as a number and the two strings,
 * skipping any that are null. Unknown keys are dropped on parse, and absent keys stay null.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `Error$$JsonObjectMapper` : JsonMapper<Error>() {

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): Error? {
        var instance: Error? = Error()
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        if (reader.currentToken != JsonToken.START_OBJECT) {
            // A value that is not an object, including JSON null, is consumed and yields null.
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Skips the nested object or array of an unrecognised key so that the loop's next
            // token is the following key.
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(base: Error, fieldName: String?, reader: JsonParser) {
        if ("code".equals(fieldName)) {
            // JSON null keeps code null. Any other value goes through intValue, which expects a
            // numeric token; for example, 404 sets code to 404.
            base.code = if (reader.currentToken != JsonToken.VALUE_NULL) reader.intValue else null
        } else if ("message".equals(fieldName)) {
            base.message = reader.getValueAsString(null)
        } else if ("type".equals(fieldName)) {
            base.type = reader.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(base: Error, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (base.code != null) {
            // The null check above makes the !! hold, and the int is written unquoted.
            writer.writeNumberField("code", base.code!!)
        }
        if (base.message != null) {
            writer.writeStringField("message", base.message)
        }
        if (base.type != null) {
            writer.writeStringField("type", base.type)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
