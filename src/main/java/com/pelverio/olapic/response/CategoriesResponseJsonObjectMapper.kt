/*
 * Reads and writes CategoriesResponse as a JSON object and hands the nested "metadata" and "data"
 * objects to the Metadata and Data mappers that LoganSquare supplies. parse walks the fields and
 * calls parseField for each one. serialize writes data before metadata and leaves out either one
 * when it is null.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Data
import com.pelverio.olapic.model.Metadata

class `CategoriesResponse$$JsonObjectMapper` : JsonMapper<CategoriesResponse>() {
    companion object {
        /**
         * Looked up once in the companion and shared by every instance of this mapper.
         */
        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)

        private val dataMapper = LoganSquare.mapperFor(Data::class.java)
    }

    override fun parse(jp: JsonParser): CategoriesResponse? {
        val instance = CategoriesResponse()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips whatever a field left unread, so an unknown field with an object or array
            // value is passed over whole.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CategoriesResponse, fieldName: String?, jp: JsonParser) {
        if ("data" == fieldName) {
            instance.data = dataMapper.parse(jp)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jp)
        }
    }

    override fun serialize(`object`: CategoriesResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.data != null) {
            jgen.writeFieldName("data")
            // Passing true makes the nested mapper write its own braces after the field name.
            dataMapper.serialize(`object`.data, jgen, true)
        }
        if (`object`.metadata != null) {
            jgen.writeFieldName("metadata")
            metadataMapper.serialize(`object`.metadata, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
