/*
 * Maps Category to and from JSON for LoganSquare. parse checks that the input is an object, then
 * passes each field to parseField, which fills the matching property. Nested _embedded, _links and
 * settings values go to the Embedded, Links and Settings mappers, which are held in the companion
 * object. serialize writes only non-null properties, using the same JSON names.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Category$$JsonObjectMapper` : JsonMapper<Category>() {

    override fun parse(jsonParser: JsonParser): Category? {
        val category = Category()
        // A fresh parser has no current token until it is advanced once.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object is skipped whole, and null is returned in place of a partly
        // filled Category.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            // This moves from the field name to its value, so parseField always starts on the
            // value token.
            jsonParser.nextToken()
            parseField(category, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return category
    }

    /**
     * Unknown field names fall through every branch, and the caller's skipChildren then discards
     * their values.
     */
    override fun parseField(category: Category, fieldName: String, jsonParser: JsonParser) {
        if ("_embedded".equals(fieldName)) {
            category.embedded = embeddedMapper.parse(jsonParser)
        } else if ("id".equals(fieldName)) {
            // getValueAsString turns scalars into text, so a numeric id of 42 becomes "42". JSON
            // null, objects and arrays give null.
            category.id = jsonParser.getValueAsString(null)
        } else if ("key".equals(fieldName)) {
            category.key = jsonParser.getValueAsString(null)
        } else if ("_links".equals(fieldName)) {
            category.links = linksMapper.parse(jsonParser)
        } else if ("name".equals(fieldName)) {
            category.name = jsonParser.getValueAsString(null)
        } else if ("product_url".equals(fieldName)) {
            category.productUrl = jsonParser.getValueAsString(null)
        } else if ("settings".equals(fieldName)) {
            category.settings = settingsMapper.parse(jsonParser)
        }
    }

    override fun serialize(category: Category, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // A caller that passes false can write these fields into an object it has already opened.
        if (writeStartAndEnd)
            jsonGenerator.writeStartObject()
        if (category.embedded != null) {
            jsonGenerator.writeFieldName("_embedded")
            embeddedMapper.serialize(category.embedded ?: return, jsonGenerator, true)
        }

        // Null properties are left out of the output entirely rather than written as JSON null.
        if (category.id != null) {
            jsonGenerator.writeStringField("id", category.id)
        }
        if (category.key != null) {
            jsonGenerator.writeStringField("key", category.key)
        }
        if (category.links != null) {

            jsonGenerator.writeFieldName("_links")
            linksMapper.serialize(category.links ?: return, jsonGenerator, true)
        }
        if (category.name != null) {
            jsonGenerator.writeStringField("name", category.name)
        }
        if (category.productUrl != null) {
            jsonGenerator.writeStringField("product_url", category.productUrl)
        }
        if (category.settings != null) {
            jsonGenerator.writeFieldName("settings")
            settingsMapper.serialize(category.settings ?: return, jsonGenerator, true)
        }
        if (writeStartAndEnd)
            jsonGenerator.writeEndObject()
    }

    companion object {
        /**
         * Each mapper is looked up once and shared by all instances of this mapper.
         */
        private val linksMapper = LoganSquare.mapperFor(Links::class.java)
        private val embeddedMapper = LoganSquare.mapperFor(Embedded::class.java)
        private val settingsMapper = LoganSquare.mapperFor(Settings::class.java)
    }
}
