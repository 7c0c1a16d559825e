/*
 * Maps a Competitor to and from JSON. parse reads one object key by key, and parseField copies
 * "name" and "website" as strings. serialize writes back only the non-null fields, so a null field
 * becomes an absent key.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `Competitor$$JsonObjectMapper` : JsonMapper<Competitor>() {

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): Competitor? {
        var instance: Competitor? = Competitor()
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        // Any token other than an opening brace, including JSON null, is skipped and returned as
        // null.
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // An unknown key whose value is an object or array is skipped to its end here; scalar
            // values need no skipping.
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(base: Competitor, fieldName: String?, reader: JsonParser) {
        if ("name".equals(fieldName)) {
            // getValueAsString returns the text of scalar tokens such as numbers or booleans. It
            // returns the null default for JSON null or a nested object.
            base.name = reader.getValueAsString(null)
        } else if ("website".equals(fieldName)) {
            base.website = reader.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(base: Competitor, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (base.name != null) {
            writer.writeStringField("name", base.name)
        }
        if (base.website != null) {
            writer.writeStringField("website", base.website)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
