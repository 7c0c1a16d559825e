/*
 * Maps Pagination to and from a flat JSON object of four string links, "first", "next", "prev" and
 * "self". parse steps through the keys and lets parseField copy each known one. serialize writes a
 * string field for each non-null link and skips the rest.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Pagination$$JsonObjectMapper`: JsonMapper<Pagination>() {
    override fun parse(reader: JsonParser): Pagination? {
        val pagination = Pagination()
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        // A non-object value, for example JSON null where no paging block is sent, is skipped and
        // yields null.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(pagination, fieldName, reader)
            // A key whose value is an object or array is skipped here so that the next nextToken
            // lands on the following key.
            reader.skipChildren()
        }
        return pagination
    }

    override fun parseField(pagination: Pagination, fieldName: String?, reader: JsonParser) {
        if ("first" == fieldName) {
            // Passing null as the default makes a JSON null, or an object or array value, give
            // null; a number or boolean comes back as its text.
            pagination.first = reader.getValueAsString(null)
        } else if ("next" == fieldName) {
            pagination.next = reader.getValueAsString(null)
        } else if ("prev" == fieldName) {
            pagination.prev = reader.getValueAsString(null)
        } else if ("self" == fieldName) {
            pagination.self = reader.getValueAsString(null)
        }
    }

    override fun serialize(pagination: Pagination, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Omitting null links means a missing "next" stays absent on output instead of becoming a
        // JSON null.
        if (pagination.first != null) {
            generator.writeStringField("first", pagination.first)
        }
        if (pagination.next != null) {
            generator.writeStringField("next", pagination.next)
        }
        if (pagination.prev != null) {
            generator.writeStringField("prev", pagination.prev)
        }
        if (pagination.self != null) {
            generator.writeStringField("self", pagination.self)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
