/*
 * Converts StreamsResponse to and from a JSON object with the keys data and metadata, handing each
 * value to the Data or Metadata mapper that is looked up once in the companion and shared by every
 * call. parse and serialize follow the same steps as the other response mappers in this package.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Data
import com.pelverio.olapic.model.Metadata

class `StreamsResponse$$JsonObjectMapper` : JsonMapper<StreamsResponse>() {

    override fun parse(jsonParser: JsonParser): StreamsResponse? {
        val instance = StreamsResponse()
        // Starting on a null token means nothing has been read yet, so the parser is advanced to
        // the first token before it checks for an object.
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
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StreamsResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("data" == fieldName) {
            // A key seen twice is parsed twice and the last value wins; keys other than data and
            // metadata are ignored here.
            instance.data = dataMapper.parse(jsonParser)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: StreamsResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.data != null) {
            jsonGenerator.writeFieldName("data")
            dataMapper.serialize(`object`.data, jsonGenerator, true)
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
        private val dataMapper = LoganSquare.mapperFor(Data::class.java)
    }
}
