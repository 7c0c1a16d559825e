/*
 * Converts EventsResponse to and from JSON with Jackson's streaming generator and parser, and
 * hands each element of the data array to the Event mapper from LoganSquare. parse walks the
 * object's keys and passes each one to parseField. It then skips whatever that field left unread,
 * so unknown keys and their nested values are passed over. serialize leaves out null fields and
 * null list elements instead of writing JSON nulls.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `EventsResponse$$JsonObjectMapper` : JsonMapper<EventsResponse>() {

    companion object
    {
        // Looked up once and shared by serialize and parseField for every Event element.
        private val EVENTS_MAPPER = LoganSquare.mapperFor(Event::class.java)
    }

    override fun serialize(`object`: EventsResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        val data = `object`.data
        if (data != null) {
            jsonGenerator.writeFieldName("data")
            jsonGenerator.writeStartArray()

            // Null entries are dropped, so a list [a, null, b] is written as a two-object array
            // and does not come back unchanged after parsing.
            for (element in data) {
                if (element != null) {
                    EVENTS_MAPPER.serialize(element, jsonGenerator, true)
                }
            }

            jsonGenerator.writeEndArray()
        }

        val success = `object`.success
        if (success != null) {
            jsonGenerator.writeBooleanField("success", success)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parse(jsonParser: JsonParser): EventsResponse? {
        // Keys missing from the JSON keep the constructor defaults, success false and an empty
        // data list.
        val `object` = EventsResponse()

        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName= jsonParser.currentName
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }

        return `object`
    }

    override fun parseField(`object`: EventsResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("data" == fieldName) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val dataList = ArrayList<Event?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is not an object makes the Event mapper return null, and
                    // that null is kept in the list.
                    dataList.add(EVENTS_MAPPER.parse(jsonParser))
                }
                `object`.data = dataList
            }
            else {
                `object`.data = null
            }
        }
        else if ("success" == fieldName) {
            `object`.success = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.booleanValue else null
        }
    }

}
