/*
 * Converts a stored basket result to and from a JSON object holding a "coupon_codes" array of
 * strings and an "items" array of product objects. parse loops over the object's keys and
 * delegates each to parseField, which builds fresh lists. Each product element is parsed and
 * written by the ProductInfo mapper held in the companion. Unknown keys are skipped, and a known
 * key whose value is not an array throws.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `StorableBasket$Result$$JsonObjectMapper` : JsonMapper<StorableBasket.Result>() {

    override fun parse(parser: JsonParser): StorableBasket.Result? {
        val instance = StorableBasket.Result()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // After parseField has read an array the parser already sits on its closing bracket,
            // so this does nothing; for unread keys it skips the nested value.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StorableBasket.Result, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "coupon_codes" -> if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                // Reads every token up to the closing bracket as text, one token per element.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(parser.getValueAsString(null))
                }
                instance.couponCodes = collection
            } else {
                // The list must not be null, so anything but an array is rejected
                throw IllegalArgumentException("coupon_codes must not be null")
            }
            "items" -> if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = ArrayList<StorableBasket.ProductInfo>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    // The nested mapper consumes one whole object per element and leaves the
                    // parser on its closing brace, so the next nextToken lands on the following
                    // element or on the array end.
                    collection.add(productInfoMapper.parse(parser))
                }
                instance.items = collection
            } else {
                // The list must not be null, so anything but an array is rejected
                throw IllegalArgumentException("items must not be null")
            }
        }
    }

    override fun serialize(instance: StorableBasket.Result, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        val list = instance.couponCodes
        if (list != null) {
            generator.writeFieldName("coupon_codes")
            generator.writeStartArray()
            for (stringValue in list) {
                if (stringValue != null) {
                    generator.writeString(stringValue)
                }
            }
            generator.writeEndArray()
        }
        val list2 = instance.items
        if (list2 != null) {
            generator.writeFieldName("items")
            generator.writeStartArray()
            for (resultObject in list2) {
                if (resultObject != null) {
                    // Passing true wraps each product in its own braces inside the array.
                    productInfoMapper.serialize(resultObject, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once from the LoganSquare registry and shared by every instance of this
         * mapper.
         */
        private val productInfoMapper = LoganSquare.mapperFor(StorableBasket.ProductInfo::class.java)
    }
}
