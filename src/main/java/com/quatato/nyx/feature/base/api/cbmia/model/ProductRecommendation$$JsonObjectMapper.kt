/*
 * Converts between JSON objects and ProductRecommendation using Jackson's streaming parser and
 * generator. parse walks the object one field at a time and hands each value to parseField, which
 * sets the matching property and ignores unknown keys. serialize writes only the properties that
 * are not null. The JSON key "product" is stored in productId.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// Named after LoganSquare's mapper convention so the mapper is found at runtime.
class `ProductRecommendation$$JsonObjectMapper` : JsonMapper<ProductRecommendation?>() {

    /**
     * If the parser has not started yet, it is advanced once. If the value is not a JSON object,
     * the value is skipped and null is returned instead of an empty instance.
     */
    override fun parse(jp: JsonParser): ProductRecommendation? {
        val instance: ProductRecommendation? = ProductRecommendation()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // After parseField reads a scalar, this does nothing. If a key's value is an object or
            // array, this moves past its contents, so the next token is the following field name
            // or END_OBJECT.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ProductRecommendation?, fieldName: String?, jp: JsonParser) {
        if ("brand" == fieldName) {
            instance!!.brand = jp.getValueAsString(null)
        } else if ("id" == fieldName) {
            // The explicit null check keeps id null for a JSON null instead of reading it as 0.
            instance!!.id = if (jp.currentToken != JsonToken.VALUE_NULL) jp.longValue else null
        } else if ("product" == fieldName) {
            instance!!.productId = jp.getValueAsString(null)
        } else if ("upc" == fieldName) {
            instance!!.upc = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: ProductRecommendation?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`!!.brand != null) {
            jsonGenerator.writeStringField("brand", `object`.brand)
        }

        if (`object`.id != null) {
            jsonGenerator.writeNumberField("id", `object`.id!!)
        }

        if (`object`.productId != null) {
            jsonGenerator.writeStringField("product", `object`.productId)
        }

        if (`object`.upc != null) {
            jsonGenerator.writeStringField("upc", `object`.upc)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
