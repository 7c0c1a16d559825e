/*
 * Converts SearchMediaItem to and from JSON as a LoganSquare JsonMapper over Jackson's streaming
 * parser and generator. parse checks the opening token, then walks each field name, steps onto its
 * value and hands it to parseField, which matches the key and fills the matching property. Nested
 * images, location and user values go to the mappers of those types, and both dates go through one
 * shared Date type converter. serialize writes only non-null properties, in alphabetical key
 * order, using the same key names parseField reads. The companion holds the nested mappers and the
 * date converter, which all instances share.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList
import java.util.Date

/**
 * JSON mapper for [SearchMediaItem]; LoganSquare finds it by its class name.
 */
class `SearchMediaItem$$JsonObjectMapper` : JsonMapper<SearchMediaItem>() {

    override fun parse(reader: JsonParser): SearchMediaItem? {
        val target = SearchMediaItem()

        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // sitting on START_OBJECT is left where it is.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }

        // Any value other than an object, such as a JSON null or an array, is skipped whole and
        // yields null rather than a half-filled item.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        // Each pass reads a FIELD_NAME and then steps onto its value. skipChildren afterwards
        // jumps past any object or array that parseField did not consume, such as the value of an
        // unknown key, so the next pass starts on a field name; on a scalar or an end token it
        // does nothing.
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(target, fieldName, reader)
            reader.skipChildren()
        }
        return target
    }

    /**
     * Keys that match none of these branches are ignored and leave the target unchanged.
     */
    override fun parseField(target: SearchMediaItem, fieldName: String?, reader: JsonParser) {
        if ("caption".equals(fieldName)) {
            // getValueAsString(null) returns the text of a string and the textual form of other
            // scalars, and returns null for a JSON null or a non-scalar value.
            target.caption = reader.getValueAsString(null)
        } else if ("date_approved".equals(fieldName)) {
            target.dateApproved = getDateTypeConverter().parse(reader)
        } else if ("date_submitted".equals(fieldName)) {
            target.dateSubmitted = getDateTypeConverter().parse(reader)
        } else if ("hashtags".equals(fieldName)) {
            // A JSON null or any other non-array value sets hashtags to null. Null elements inside
            // the array become null entries.
            if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(reader.getValueAsString(null))
                }
                target.hashtags = collection
            } else {
                target.hashtags = null
            }
        } else if ("id".equals(fieldName)) {
            target.id = reader.getValueAsString(null)
        } else if ("images".equals(fieldName)) {
            target.images = imagesMapper.parse(reader)
        } else if ("keywords".equals(fieldName)) {
            if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(reader.getValueAsString(null))
                }
                target.keywords = collection
            } else {
                target.keywords = null
            }
        } else if ("location".equals(fieldName)) {
            target.location = locationMapper.parse(reader)
        } else if ("original_source".equals(fieldName)) {
            target.originalSource = reader.getValueAsString(null)
        } else if ("source".equals(fieldName)) {
            target.source = reader.getValueAsString(null)
        } else if ("source_id".equals(fieldName)) {
            target.sourceId = reader.getValueAsString(null)
        } else if ("streams".equals(fieldName)) {
            if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
                // Null elements are kept as null entries so positions match the JSON, for example
                // [3, null, 7] parses to [3, null, 7]; other values go through getValueAsLong.
                val collection = ArrayList<Long?>()
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    if (reader.getCurrentToken() === JsonToken.VALUE_NULL) {
                        collection.add(null)
                    } else {
                        collection.add(reader.getValueAsLong())
                    }
                }
                target.streams = collection
            } else {
                target.streams = null
            }
        } else if ("user".equals(fieldName)) {
            target.user = userMapper.parse(reader)
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, so a caller can place them
     * inside an object it has already opened.
     */
    override fun serialize(`object`: SearchMediaItem, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.caption != null) {
            jsonGenerator.writeStringField("caption", `object`.caption)
        }
        if (`object`.dateApproved != null) {
            // The key is passed with writeFieldNameForObject set to true, so the converter writes
            // both the field name and the value.
            getDateTypeConverter().serialize(`object`.dateApproved as Date, "date_approved", true, jsonGenerator)
        }
        if (`object`.dateSubmitted != null) {
            getDateTypeConverter().serialize(`object`.dateSubmitted as Date, "date_submitted", true, jsonGenerator)
        }
        // The list is read once into a local so the null check still covers the loop. Null
        // elements are dropped, so ["a", null, "b"] is written as ["a","b"].
        val hashtags = `object`.hashtags
        if (hashtags != null) {
            jsonGenerator.writeFieldName("hashtags")
            jsonGenerator.writeStartArray()
            for (hashtag in hashtags) {
                if (hashtag != null) {
                    jsonGenerator.writeString(hashtag)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.images != null) {
            jsonGenerator.writeFieldName("images")
            // The field name is written here, and the nested mapper writes its own braces because
            // true is passed.
            imagesMapper.serialize(`object`.images, jsonGenerator, true)
        }
        val keywords = `object`.keywords
        if (keywords != null) {
            jsonGenerator.writeFieldName("keywords")
            jsonGenerator.writeStartArray()
            for (keyword in keywords) {
                if (keyword != null) {
                    jsonGenerator.writeString(keyword)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.location != null) {
            jsonGenerator.writeFieldName("location")
            locationMapper.serialize(`object`.location, jsonGenerator, true)
        }
        if (`object`.originalSource != null) {
            jsonGenerator.writeStringField("original_source", `object`.originalSource)
        }
        if (`object`.source != null) {
            jsonGenerator.writeStringField("source", `object`.source)
        }
        if (`object`.sourceId != null) {
            jsonGenerator.writeStringField("source_id", `object`.sourceId)
        }
        val streams = `object`.streams
        if (streams != null) {
            jsonGenerator.writeFieldName("streams")
            jsonGenerator.writeStartArray()
            for (stream in streams) {
                if (stream != null) {
                    // Null entries are left out, so [3, null, 7] is written as [3,7]; parse would
                    // read that back as two elements, not three.
                    jsonGenerator.writeNumber(stream)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.user != null) {
            jsonGenerator.writeFieldName("user")
            userMapper.serialize(`object`.user, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        /**
         * Stays null until getDateTypeConverter first needs it.
         */
        private var dateTypeConverter: TypeConverter<Date?>? = null

        /**
         * These nested mappers are looked up once, when the companion is initialised, and then
         * reused by parse and serialize.
         */
        private val userMapper = LoganSquare.mapperFor(User::class.java)
        private val locationMapper = LoganSquare.mapperFor(LocationLatLong::class.java)
        private val imagesMapper = LoganSquare.mapperFor(Images::class.java)

        /**
         * Fetches the Date converter on first call and returns the cached one after that, so both
         * date fields in parse and serialize use the same instance.
         */
        private fun getDateTypeConverter(): TypeConverter<Date?> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }
}
