/*
 * Reads and writes Wishlist JSON with Jackson streaming calls and delegates each entry of the
 * items array to the WishlistItem mapper held in the companion. parse walks the top-level object
 * and passes each field to parseField, and unknown fields are skipped. serialize leaves out a null
 * id or name but always writes items, as an array, and public.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Wishlist$$JsonObjectMapper`: JsonMapper<Wishlist>() {

    companion object {
        /**
         * Looked up once when the companion is initialised and then shared by every call.
         */
        private val wishlistItemMapper: JsonMapper<WishlistItem> = LoganSquare.mapperFor(WishlistItem::class.java)
    }

    override fun parse(jsonParser: JsonParser): Wishlist?  {
        val instance = Wishlist()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(wishlist: Wishlist, fieldName: String, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            wishlist.id = jsonParser.getValueAsString(null)
        } else if ("items" == fieldName) {
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val items = ArrayList<WishlistItem>()
                // Each nextToken moves onto the next element, and the item mapper's parse consumes
                // that element through its END_OBJECT; for [{"id":"a","type":"product"}] the loop
                // runs once and yields one item.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item = wishlistItemMapper.parse(jsonParser)
                    items.add(item)
                }
                wishlist.items = items
            } else {
                // A null value or any other non-array value leaves an empty list rather than the
                // previous items.
                wishlist.items = ArrayList()
            }
        } else if ("name" == fieldName) {
            wishlist.name = jsonParser.getValueAsString(null)
        } else if ("public" == fieldName) {
            // A value that Jackson cannot read as a boolean gives false.
            wishlist.`public` = jsonParser.getValueAsBoolean()
        }
    }

    override fun serialize(wishlist: Wishlist, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
       wishlist.id?.let{
           jsonGenerator.writeStringField("id", it)
        }
        wishlist.items?.let {
            jsonGenerator.writeFieldName("items")
            jsonGenerator.writeStartArray()
            for (wishlistItem in it) {
                if (wishlistItem != null) {
                    wishlistItemMapper.serialize(wishlistItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        wishlist.name?.let {
            jsonGenerator.writeStringField("name", it)
        }
        // Written even when false, unlike the nullable fields above.
        jsonGenerator.writeBooleanField("public", wishlist.`public`)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
