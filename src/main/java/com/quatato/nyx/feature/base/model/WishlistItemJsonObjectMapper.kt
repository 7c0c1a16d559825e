/*
 * Reads and writes WishlistItem JSON with Jackson streaming calls, in the form that LoganSquare
 * mappers use. parse walks one object and hands each field to parseField, while serialize writes
 * only the fields that are not null. Dates go through the TypeConverter that LoganSquare provides
 * for Date, which is looked up on first use and kept in the companion.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.util.Date

class `WishlistItem$$JsonObjectMapper`: JsonMapper<WishlistItem>() {

    companion object {
        private var dateConverter: TypeConverter<Date>? = null
        private fun getDateConverter(): TypeConverter<Date> {
            val c = dateConverter
            if(c == null) {
                dateConverter = LoganSquare.typeConverterFor(Date::class.java)
                return dateConverter!!
            } else
                return c
        }
    }

    override fun parse(jsonParser: JsonParser): WishlistItem?  {
        // Fields missing from the JSON keep the constructor defaults, so an item without a date
        // gets the time of parsing.
        val instance = WishlistItem()
        // A fresh parser has no current token yet, so it is advanced once onto the first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any value that is not an object, such as null or an array, is skipped whole and gives
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // An ignored nested object or array is skipped to its end, so the next nextToken lands
            // on a field name or END_OBJECT.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: WishlistItem, fieldName: String, jsonParser: JsonParser) {
        if ("date" == fieldName) {
            instance.date = getDateConverter().parse(jsonParser)
        } else if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("type" == fieldName) {
            instance.type = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: WishlistItem, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the fields go into an object that the caller has already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.date != null) {
            getDateConverter().serialize(`object`.date!!, "date", true, jsonGenerator)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.type != null) {
            jsonGenerator.writeStringField("type", `object`.type)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
