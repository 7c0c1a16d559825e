/*
 * Reads and writes SearchData as a JSON object with the keys media, message and pagination, using
 * a streaming Jackson parser and generator. parse walks the object's fields and hands each value
 * to parseField, which passes nested objects to mappers shared in the companion. serialize emits
 * the same keys and leaves out null fields.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.SearchMediaItem
import java.util.ArrayList

class `SearchData$$JsonObjectMapper` : JsonMapper<SearchData>() {

    override fun parse(jsonParser: JsonParser): SearchData? {
        val instance = SearchData()
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned on a value is used as is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any non-object value, including a JSON null or an array, is skipped whole and yields
        // null instead of an empty instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips the value of an unrecognized key when that value is an object or array. After
            // a known field the parser already sits on that value's end token, so this does
            // nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SearchData, fieldName: String?, jsonParser: JsonParser) {
        if ("media" == fieldName) {
            // An empty array gives an empty list, while a JSON null or any other non-array value
            // sets media to null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<SearchMediaItem>()
                var token = jsonParser.nextToken()
                while (token != JsonToken.END_ARRAY) {
                    collection.add(searchMediaItemMapper.parse(jsonParser))
                    token = jsonParser.nextToken()
                }
                instance.media = collection
            } else {
                instance.media = null
            }
        } else if ("message" == fieldName) {
            instance.message = jsonParser.getValueAsString(null)
        } else if ("pagination" == fieldName) {
            instance.pagination = paginationMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: SearchData, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        val lMedia = `object`.media
        if (lMedia != null) {
            jsonGenerator.writeFieldName("media")
            jsonGenerator.writeStartArray()
            for (mediaItem in lMedia) {
                if (mediaItem != null) {
                    searchMediaItemMapper.serialize(mediaItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }

        if (`object`.pagination != null) {
            jsonGenerator.writeFieldName("pagination")
            paginationMapper.serialize(`object`.pagination, jsonGenerator, true)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        private val searchMediaItemMapper = LoganSquare.mapperFor(SearchMediaItem::class.java)
        private val paginationMapper = LoganSquare.mapperFor(Pagination::class.java)
    }
}
