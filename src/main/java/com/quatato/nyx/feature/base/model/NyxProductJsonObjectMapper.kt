/*
 * Streams NyxProduct to and from JSON with Jackson, field by field, for LoganSquare. parse walks
 * one JSON object and hands each key to parseField, which fills the NYX-specific properties and
 * forwards every other key to the mapper LoganSquare holds for the base Product. serialize writes
 * the NYX fields and then lets the Product mapper add its own into the same object, so the result
 * carries both sets of keys. Array-valued keys become empty collections when their value is not a
 * JSON array, and bundled products are parsed and written through the NyxBundledProduct mapper.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.Product

/**
 * Named with LoganSquare's `$$JsonObjectMapper` suffix, the form LoganSquare uses to find the
 * mapper for NyxProduct.
 */
class `NyxProduct$$JsonObjectMapper` : JsonMapper<NyxProduct>() {

    companion object {
        /**
         * Both delegate mappers are fetched once, when the companion is initialised, and shared by
         * all instances.
         */
        private val parentObjectMapper: JsonMapper<Product> = LoganSquare.mapperFor(Product::class.java)
        private val nyxBundledProductMapper: JsonMapper<NyxBundledProduct> = LoganSquare.mapperFor(NyxBundledProduct::class.java)
    }

    /**
     * Returns null for any value that is not a JSON object; otherwise a NyxProduct with only the
     * keys present set.
     */
    override fun parse(jp: JsonParser): NyxProduct? {
        val objectInstance = NyxProduct()
        // Advances to the first token when parsing begins on a fresh parser that has not been
        // moved yet.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // A non-object value such as an array or scalar is skipped so the parser stays positioned
        // after it.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass reads a field name, moves onto its value, and lets parseField consume it.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(objectInstance, fieldName, jp)
            // Skips whatever nested structure parseField left unread, so an unknown or ignored
            // object or array does not derail the loop.
            jp.skipChildren()
        }
        return objectInstance
    }

    /**
     * Called with the parser positioned on the field's value; objectInstance must be non-null for
     * any NYX key, since every branch dereferences it with !!.
     */
    override fun parseField(objectInstance: NyxProduct?, fieldName: String?, jp: JsonParser) {
        if ("c_bvAverageRating" == fieldName) {
            // Rating values are read as double and narrowed to float, so 4.25 stays 4.25 but long
            // fractions lose precision.
            objectInstance!!.averageRating = jp.valueAsDouble.toFloat()
        } else if ("c_productBadge" == fieldName) {
            objectInstance!!.badge = jp.getValueAsString(null)
        } else if ("c_productBadges" == fieldName) {
            // Only a JSON array fills the list; null, a string or any other token leaves an empty
            // list.
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                objectInstance!!.badges = list
            } else {
                objectInstance!!.badges = emptyList()
            }
        } else if ("c_colorDescription" == fieldName) {
            objectInstance!!.colorDescription = jp.getValueAsString(null)
        } else if ("c_color" == fieldName) {
            objectInstance!!.colorName = jp.getValueAsString(null)
        } else if ("c_colorNumber" == fieldName) {
            objectInstance!!.colorNumber = jp.getValueAsString(null)
        } else if ("c_coverage" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                objectInstance!!.coverage = list.toTypedArray()
            } else {
                objectInstance!!.coverage = emptyArray()
            }
        } else if ("c_separatedButtonsToControlSpeedAndPower" == fieldName) {
            objectInstance!!.hasSeparatedButtonsToControlSpeedAndPower = jp.valueAsBoolean
        } else if ("c_hazmatFlag" == fieldName) {
            objectInstance!!.hazmatFlag = jp.getValueAsString(null)
        } else if ("c_autoReplenishment" == fieldName) {
            objectInstance!!.isAutoReplenishment = jp.valueAsBoolean
        } else if ("c_emailWhenBack" == fieldName) {
            objectInstance!!.isEmailWhenBack = jp.valueAsBoolean
        } else if ("c_proExludeFromDiscount" == fieldName) {
            objectInstance!!.isExcludedFromDiscount = jp.valueAsBoolean
        } else if ("c_faves" == fieldName) {
            objectInstance!!.isFaves = jp.valueAsBoolean
        } else if ("c_limitedSale" == fieldName) {
            objectInstance!!.isLimitedSale = jp.valueAsBoolean
        } else if ("c_new" == fieldName) {
            objectInstance!!.isNew = jp.valueAsBoolean
        } else if ("c_enablePersonalEngraving" == fieldName) {
            objectInstance!!.isPersonalEngravingEnabled = jp.valueAsBoolean
        } else if ("c_isProductSet" == fieldName) {
            objectInstance!!.isProductSet = jp.valueAsBoolean
        } else if ("c_pwpProduct" == fieldName) {
            objectInstance!!.isPwpProduct = jp.valueAsBoolean
        } else if ("c_rrRecommendable" == fieldName) {
            objectInstance!!.isRecommendable = jp.valueAsBoolean
        } else if ("c_replaceEveryThreeMonths" == fieldName) {
            objectInstance!!.isReplaceEveryThreeMonths = jp.valueAsBoolean
        } else if ("c_specialOfferProduct" == fieldName) {
            objectInstance!!.isSpecialOfferProduct = jp.valueAsBoolean
        } else if ("c_SPF" == fieldName) {
            objectInstance!!.isSpf = jp.valueAsBoolean
        } else if ("c_isStarred" == fieldName) {
            objectInstance!!.isStarred = jp.valueAsBoolean
        } else if ("c_enableSubscription" == fieldName) {
            objectInstance!!.isSubscriptionEnabled = jp.valueAsBoolean
        } else if ("c_enableSavingSubscription" == fieldName) {
            objectInstance!!.isSubscriptionSavingEnabled = jp.valueAsBoolean
        } else if ("c_jsonData" == fieldName) {
            objectInstance!!.jsonData = jp.getValueAsString(null)
        } else if ("c_keyIngredientsTab" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                objectInstance!!.keyIngredientIds = list.toTypedArray()
            } else {
                objectInstance!!.keyIngredientIds = emptyArray()
            }
        } else if ("bundled_products" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<NyxBundledProduct>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is parsed by the NyxBundledProduct mapper; a non-object element
                    // gives null from parse and is still added.
                    val tmp2 = nyxBundledProductMapper.parse(jp)
                    list.add(tmp2)
                }
                objectInstance!!.nyxBundledProducts = list
            } else {
                objectInstance!!.nyxBundledProducts = arrayListOf()
            }
        } else if ("c_productType" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                objectInstance!!.productType = list.toTypedArray()
            } else {
                objectInstance!!.productType = emptyArray()
            }
        } else if ("c_bvRatingRange" == fieldName) {
            objectInstance!!.ratingRange = jp.valueAsDouble.toFloat()
        } else if ("c_bvReviewCount" == fieldName) {
            objectInstance!!.reviewCount = jp.valueAsInt
        } else if ("c_textureFinish" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    list.add(jp.getValueAsString(null))
                }
                objectInstance!!.textureFinish = list.toTypedArray()
            } else {
                objectInstance!!.textureFinish = emptyArray()
            }
        } else {
            // Any key not handled above, including standard product fields, is given to the base
            // Product mapper with the same instance.
            parentObjectMapper.parseField(objectInstance, fieldName, jp)
        }
    }

    /**
     * writeStartAndEnd controls whether this call opens and closes the object, so it can also
     * append to an object another mapper opened.
     */
    override fun serialize(nyxProduct: NyxProduct, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Numeric and Boolean fields are written on every call, so zero or false values appear in
        // the output rather than being omitted.
        generator.writeNumberField("c_bvAverageRating", nyxProduct.averageRating)
        if (nyxProduct.badge != null) {
            generator.writeStringField("c_productBadge", nyxProduct.badge)
        }
        // Array fields are written as JSON arrays, skipping null elements; an empty list or array
        // is written as [].
        val badges = nyxProduct.badges
        if (badges != null) {
            generator.writeFieldName("c_productBadges")
            generator.writeStartArray()
            for (badge in badges) {
                if (badge != null) {
                    generator.writeString(badge)
                }
            }
            generator.writeEndArray()
        }
        if (nyxProduct.colorDescription != null) {
            generator.writeStringField("c_colorDescription", nyxProduct.colorDescription)
        }
        if (nyxProduct.colorName != null) {
            generator.writeStringField("c_color", nyxProduct.colorName)
        }
        if (nyxProduct.colorNumber != null) {
            generator.writeStringField("c_colorNumber", nyxProduct.colorNumber)
        }
        val coverage = nyxProduct.coverage
        if (coverage != null) {
            generator.writeFieldName("c_coverage")
            generator.writeStartArray()
            for (coverage in coverage) {
                if (coverage != null) {
                    generator.writeString(coverage)
                }
            }
            generator.writeEndArray()
        }
        generator.writeBooleanField("c_separatedButtonsToControlSpeedAndPower", nyxProduct.hasSeparatedButtonsToControlSpeedAndPower)
        if (nyxProduct.hazmatFlag != null) {
            generator.writeStringField("c_hazmatFlag", nyxProduct.hazmatFlag)
        }
        generator.writeBooleanField("c_autoReplenishment", nyxProduct.isAutoReplenishment)
        generator.writeBooleanField("c_emailWhenBack", nyxProduct.isEmailWhenBack)
        generator.writeBooleanField("c_proExludeFromDiscount", nyxProduct.isExcludedFromDiscount)
        generator.writeBooleanField("c_faves", nyxProduct.isFaves)
        generator.writeBooleanField("c_limitedSale", nyxProduct.isLimitedSale)
        generator.writeBooleanField("c_new", nyxProduct.isNew)
        generator.writeBooleanField("c_enablePersonalEngraving", nyxProduct.isPersonalEngravingEnabled)
        generator.writeBooleanField("c_isProductSet", nyxProduct.isProductSet)
        generator.writeBooleanField("c_pwpProduct", nyxProduct.isPwpProduct)
        generator.writeBooleanField("c_rrRecommendable", nyxProduct.isRecommendable)
        generator.writeBooleanField("c_replaceEveryThreeMonths", nyxProduct.isReplaceEveryThreeMonths)
        generator.writeBooleanField("c_specialOfferProduct", nyxProduct.isSpecialOfferProduct)
        generator.writeBooleanField("c_SPF", nyxProduct.isSpf)
        generator.writeBooleanField("c_isStarred", nyxProduct.isStarred)
        generator.writeBooleanField("c_enableSubscription", nyxProduct.isSubscriptionEnabled)
        generator.writeBooleanField("c_enableSavingSubscription", nyxProduct.isSubscriptionSavingEnabled)
        if (nyxProduct.jsonData != null) {
            generator.writeStringField("c_jsonData", nyxProduct.jsonData)
        }
        val keyIngredientIds = nyxProduct.keyIngredientIds
        if (keyIngredientIds != null) {
            generator.writeFieldName("c_keyIngredientsTab")
            generator.writeStartArray()
            for (keyIngredientId: String? in keyIngredientIds) {
                if (keyIngredientId != null) {
                    generator.writeString(keyIngredientId)
                }
            }
            generator.writeEndArray()
        }
        val list2 = nyxProduct.nyxBundledProducts
        if (list2 != null) {
            generator.writeFieldName("bundled_products")
            generator.writeStartArray()
            for (nyxBundledProduct: NyxBundledProduct? in list2) {
                if (nyxBundledProduct != null) {
                    // Each bundled product is written as its own nested object, hence
                    // writeStartAndEnd is true.
                    nyxBundledProductMapper.serialize(nyxBundledProduct, generator, true)
                }
            }
            generator.writeEndArray()
        }
        val productType = nyxProduct.productType
        if (productType != null) {
            generator.writeFieldName("c_productType")
            generator.writeStartArray()
            for (productType in productType) {
                if (productType != null) {
                    generator.writeString(productType)
                }
            }
            generator.writeEndArray()
        }
        generator.writeNumberField("c_bvRatingRange", nyxProduct.ratingRange)
        generator.writeNumberField("c_bvReviewCount", nyxProduct.reviewCount)
        val textureFinish = nyxProduct.textureFinish
        if (textureFinish != null) {
            generator.writeFieldName("c_textureFinish")
            generator.writeStartArray()
            for (textureFinish in textureFinish) {
                if (textureFinish != null) {
                    generator.writeString(textureFinish)
                }
            }
            generator.writeEndArray()
        }
        // The base mapper is told not to open or close an object, so its keys land inside the
        // object begun above.
        parentObjectMapper.serialize(nyxProduct, generator, false)
        // Closes the object only when this call opened it, matching the check at the start.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
