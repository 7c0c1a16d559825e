/*
 * Reads and writes CategoryResponse as a JSON object and hands the nested "data" object to the
 * Category mapper and "metadata" to the Metadata mapper from LoganSquare. parse steps through the
 * fields and routes each one to parseField. serialize writes data, then metadata, and leaves out
 * any part that is null.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Category
import com.pelverio.olapic.model.Metadata

class `CategoryResponse$$JsonObjectMapper` : JsonMapper<CategoryResponse>() {
    companion object {
        private val categoryMapper = LoganSquare.mapperFor(Category::class.java)

        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)
    }

    override fun parse(jp: JsonParser): CategoryResponse? {
        val instance = CategoryResponse()
        // Starts the parser if no token is current yet; if the token is then not an object, parse
        // skips it and returns null.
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
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CategoryResponse, fieldName: String?, jp: JsonParser) {
        if ("data" == fieldName) {
            // The nested mapper gets the parser on the value's first token, so it can read the
            // whole nested object.
            instance.data = categoryMapper.parse(jp)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jp)
        }
    }

    override fun serialize(`object`: CategoryResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.data != null) {
            jgen.writeFieldName("data")
            // Passing true lets the Category mapper write the braces of the nested object.
            categoryMapper.serialize(`object`.data, jgen, true)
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
