/*
 * Converts SearchResponse to and from a JSON object with the keys data and metadata, passing each
 * value to the mapper for SearchData or Metadata, each held once in the companion.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Metadata

class `SearchResponse$$JsonObjectMapper` : JsonMapper<SearchResponse>() {

    override fun parse(jsonParser: JsonParser): SearchResponse? {
        val instance = SearchResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            // After the name is read, the parser is moved onto the value, so parseField starts at
            // the value's first token. An unknown key leaves it untouched, and skipChildren then
            // discards it.
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SearchResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("data" == fieldName) {
            instance.data = searchDataMapper.parse(jsonParser)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: SearchResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        // Nested mappers are called with true here, so each gets its own braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Null fields are omitted rather than written as JSON null, and data is emitted before
        // metadata.
        if (`object`.data != null) {
            jsonGenerator.writeFieldName("data")
            searchDataMapper.serialize(`object`.data, jsonGenerator, true)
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

        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)
        private val searchDataMapper = LoganSquare.mapperFor(SearchData::class.java)
    }
}
