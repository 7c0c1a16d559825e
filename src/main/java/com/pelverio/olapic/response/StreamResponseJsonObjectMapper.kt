/*
 * Converts StreamResponse to and from a JSON object whose data value is a Stream and whose
 * metadata value is Metadata, passing each to a mapper fetched once in the companion. parse steps
 * through the fields, parseField fills the matching property, and serialize writes only the
 * non-null ones, data before metadata.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Metadata
import com.pelverio.olapic.model.Stream

class `StreamResponse$$JsonObjectMapper` : JsonMapper<StreamResponse>() {

    override fun parse(jsonParser: JsonParser): StreamResponse? {
        val instance = StreamResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as JSON null, is skipped and returns null, so callers
        // get null rather than an empty StreamResponse.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Discards the value of an unknown key if it is an object or array, which keeps the
            // parser aligned on the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StreamResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("data" == fieldName) {
            instance.data = streamMapper.parse(jsonParser)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: StreamResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.data != null) {
            jsonGenerator.writeFieldName("data")
            streamMapper.serialize(`object`.data, jsonGenerator, true)
        }

        if (`object`.metadata != null) {
            jsonGenerator.writeFieldName("metadata")
            metadataMapper.serialize(`object`.metadata, jsonGenerator, true)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        private val streamMapper = LoganSquare.mapperFor(Stream::class.java)
        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)
    }
}
