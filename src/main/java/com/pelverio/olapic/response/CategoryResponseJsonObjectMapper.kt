package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.Category
import com.pelverio.olapic.model.Metadata

class `CategoryResponse$$JsonObjectMapper` : JsonMapper<CategoryResponse>() {
    /**
     * The nested mappers are looked up once and then shared by every instance of this mapper.
     */
    companion object {
        private val categoryMapper = LoganSquare.mapperFor(Category::class.java)

        private val metadataMapper = LoganSquare.mapperFor(Metadata::class.java)
    }

    override fun parse(jp: JsonParser): CategoryResponse? {
        val instance = CategoryResponse()
        if (jp.e() == null) {
            jp.b()
        }
        // A current token other than START_OBJECT, such as a JSON null, gives null rather than an
        // empty response.
        if (jp.e() !== JsonToken.START_OBJECT) {
            jp.c()
            return null
        }
        while (jp.b() !== JsonToken.END_OBJECT) {
            val fieldName = jp.f()
            jp.b()
            parseField(instance, fieldName, jp)
            jp.c()
        }
        return instance
    }

    /**
     * "data" is parsed as a Category and "metadata" as Metadata. Other field names are ignored.
     */
    override fun parseField(instance: CategoryResponse, fieldName: String?, jp: JsonParser) {
        if ("data" == fieldName) {
            instance.data = categoryMapper.parse(jp)
        } else if ("metadata" == fieldName) {
            instance.metadata = metadataMapper.parse(jp)
        }
    }

    override fun serialize(`object`: CategoryResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.c()
        }
        // Null parts are left out. Non-null parts are written as whole nested objects because true
        // is passed for writeStartAndEnd.
        if (`object`.data != null) {
            jgen.a("data")
            categoryMapper.serialize(`object`.data, jgen, true)
        }
        if (`object`.metadata != null) {
            jgen.a("metadata")
            metadataMapper.serialize(`object`.metadata, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.d()
        }
    }
}
