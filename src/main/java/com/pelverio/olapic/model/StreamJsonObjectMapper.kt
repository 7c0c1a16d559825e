/*
 * Converts Stream to and from JSON with Jackson's streaming parser and generator, for use by
 * LoganSquare. parse checks that the current token opens an object, then visits each field name
 * and passes the parser, positioned on that field's value, to parseField, which dispatches on the
 * JSON key. Nested objects go to mappers fetched from LoganSquare. serialize writes only the
 * fields that are not null, and the caller decides whether the surrounding braces are emitted.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the name "<model class>$$JsonObjectMapper"
class `Stream$$JsonObjectMapper` : JsonMapper<Stream>() {

    /**
     * The nested mappers are looked up once, when the companion is initialised, and are shared by
     * every instance of this mapper.
     */
    private companion object {
        private val linksMapper = LoganSquare.mapperFor(Links::class.java)
        private val productInfoMapper = LoganSquare.mapperFor(ProductInfo::class.java)
        private val embeddedMapper = LoganSquare.mapperFor(Embedded::class.java)
        private val analyticsMapper = LoganSquare.mapperFor(Analytics::class.java)
    }

    override fun parse(jsonReader: JsonParser): com.pelverio.olapic.model.Stream? {

        val instance = com.pelverio.olapic.model.Stream()
        // A fresh parser has no current token yet, so it is advanced once to reach the first
        // token.
        if (jsonReader.getCurrentToken() == null) {
            jsonReader.nextToken()
        }
        // For a value that is not an object, skipChildren consumes an array or object whole and
        // does nothing for a scalar, so the caller's parser ends past that value and parse returns
        // null.
        if (jsonReader.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonReader.skipChildren()
            return null
        }
        // Each pass starts on a field name, moves onto its value, and lets parseField read it.
        // skipChildren then discards an object or array value that parseField ignored, which keeps
        // the next nextToken on the following field name. After a nested mapper has parsed a
        // value, the parser sits on that value's END_OBJECT, so skipChildren has nothing to skip.
        while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonReader.getCurrentName()
            jsonReader.nextToken()
            parseField(instance, fieldName, jsonReader)
            jsonReader.skipChildren()
        }
        return instance
    }

    /**
     * Unknown keys leave instance unchanged. instance must not be null. String fields use
     * getValueAsString(null), which turns JSON null, objects and arrays into null and renders
     * other scalars as text: a numeric id 42 becomes "42".
     */
    override fun parseField(instance: Stream?, fieldName: String?, jsonReader: JsonParser) {
        if ("_analytics" == fieldName) {
            instance!!.analytics = analyticsMapper.parse(jsonReader)
        } else if ("description" == fieldName) {
            instance!!.description = jsonReader.getValueAsString(null)
        } else if ("_embedded" == fieldName) {
            instance!!.embedded = embeddedMapper.parse(jsonReader)
        } else if ("_fixed" == fieldName) {
            // JSON null is kept as null. getValueAsBoolean gives true for true, a non-zero integer
            // or the string "true", and false for other tokens.
            instance!!.fixed = if (jsonReader.getCurrentToken() != JsonToken.VALUE_NULL) jsonReader.getValueAsBoolean() else null
        } else if ("hide_from_related" == fieldName) {
            instance!!.hideFromRelated = if (jsonReader.getCurrentToken() != JsonToken.VALUE_NULL) jsonReader.getValueAsBoolean() else null
        } else if ("id" == fieldName) {
            instance!!.id = jsonReader.getValueAsString(null)
        } else if ("_links" == fieldName) {
            instance!!.links = linksMapper.parse(jsonReader)
        } else if ("name" == fieldName) {
            instance!!.name = jsonReader.getValueAsString(null)
        } else if ("product_info" == fieldName) {
            instance!!.productInfo = productInfoMapper.parse(jsonReader)
        } else if ("product_url" == fieldName) {
            instance!!.productUrl = jsonReader.getValueAsString(null)
        } else if ("share_url" == fieldName) {
            instance!!.shareUrl = jsonReader.getValueAsString(null)
        } else if ("shop_button_url" == fieldName) {
            instance!!.shopButtonUrl = jsonReader.getValueAsString(null)
        } else if ("tag_based_key" == fieldName) {
            instance!!.tagBasedKey = jsonReader.getValueAsString(null)
        }
    }

    /**
     * Passing writeStartAndEnd = false writes only the fields, into an object the caller has
     * already opened. The object must not be null. Null fields are omitted rather than written as
     * JSON null.
     */
    override fun serialize(`object`: Stream?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Nested values are written with writeStartAndEnd = true, so each one gets its own braces
        // after its field name.
        if (`object`!!.analytics != null) {
            jsonGenerator.writeFieldName("_analytics")
            analyticsMapper.serialize(`object`.analytics, jsonGenerator, true)
        }
        if (`object`.description != null) {
            jsonGenerator.writeStringField("description", `object`.description)
        }
        if (`object`.embedded != null) {
            jsonGenerator.writeFieldName("_embedded")
            embeddedMapper.serialize(`object`.embedded, jsonGenerator, true)
        }
        if (`object`.fixed != null) {
            jsonGenerator.writeBooleanField("_fixed", `object`.fixed!!)
        }
        if (`object`.hideFromRelated != null) {
            jsonGenerator.writeBooleanField("hide_from_related", `object`.hideFromRelated!!)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.links != null) {
            jsonGenerator.writeFieldName("_links")
            linksMapper.serialize(`object`.links, jsonGenerator, true)
        }
        if (`object`.name != null) {
            jsonGenerator.writeStringField("name", `object`.name)
        }
        if (`object`.productInfo != null) {
            jsonGenerator.writeFieldName("product_info")
            productInfoMapper.serialize(`object`.productInfo, jsonGenerator, true)
        }
        if (`object`.productUrl != null) {
            jsonGenerator.writeStringField("product_url", `object`.productUrl)
        }
        if (`object`.shareUrl != null) {
            jsonGenerator.writeStringField("share_url", `object`.shareUrl)
        }
        if (`object`.shopButtonUrl != null) {
            jsonGenerator.writeStringField("shop_button_url", `object`.shopButtonUrl)
        }
        if (`object`.tagBasedKey != null) {
            jsonGenerator.writeStringField("tag_based_key", `object`.tagBasedKey)
        }
        // Closes the object only if this call opened it, which keeps the braces balanced.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
