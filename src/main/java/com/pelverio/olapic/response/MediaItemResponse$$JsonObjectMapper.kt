/*
 * Maps MediaItemResponse to and from a JSON object, sending the "data" value to the MediaItem
 * mapper and "metadata" to the Metadata mapper. parse visits each key and lets parseField assign
 * known ones. serialize emits the same two keys, leaving out any that are null.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.model.Metadata

class `MediaItemResponse$$JsonObjectMapper`: JsonMapper<MediaItemResponse>() {
    companion object {
        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)
        /**
         * Both mappers are looked up once, when the companion is initialized, and are then shared
         * by every instance of this mapper.
         */
        private val mediaItemMapper = LoganSquare.mapperFor(MediaItem::class.java)
    }

    override fun parse(reader: JsonParser): MediaItemResponse? {
        val response = MediaItemResponse()
        // A parser that has not been advanced has no current token yet, so it is moved onto the
        // first one before the object check.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(response, fieldName, reader)
            // Keeps the loop on the key sequence by skipping the value of an unknown key when that
            // value is an object or array.
            reader.skipChildren()
        }
        return response
    }

    override fun parseField(response: MediaItemResponse, fieldName: String?, reader: JsonParser) {
        if ("data" == fieldName) {
            response.data = mediaItemMapper.parse(reader)
        } else if ("metadata" == fieldName) {
            response.metadata = metadataMapper.parse(reader)
        }
    }

    override fun serialize(response: MediaItemResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // A key holding JSON null is parsed to null by the nested mapper and is therefore left out
        // on output instead of being written back as null.
        if (response.data != null) {
            generator.writeFieldName("data")
            mediaItemMapper.serialize(response.data, generator, true)
        }
        if (response.metadata != null) {
            generator.writeFieldName("metadata")
            metadataMapper.serialize(response.metadata, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
