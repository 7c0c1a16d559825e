/*
 * Converts MediaItem to and from JSON with the Jackson streaming parser and generator, in the form
 * LoganSquare expects of a JsonMapper. parse walks the tokens of one JSON object and hands each
 * field name and value to parseField, which sets the matching property. Nested objects go to the
 * mappers for Links, Embedded, Images, Forms, Analytics and Location, and Date fields go to a
 * converter that is fetched lazily. serialize writes fields in the same order as parseField's
 * chain and leaves out null properties, but always writes the two booleans. The nested mappers and
 * the cached Date converter live in the companion, so every instance of this mapper shares them.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

// LoganSquare finds this mapper by its class name (<model>$$JsonObjectMapper)
class `MediaItem$$JsonObjectMapper` : JsonMapper<MediaItem>() {
    companion object {
        /**
         * Each nested mapper is looked up once, when the companion is initialized, and is reused
         * by every parse and serialize call.
         */
        private val COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER: JsonMapper<Links> = LoganSquare.mapperFor(Links::class.java)
        private val COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER: JsonMapper<Embedded> = LoganSquare.mapperFor(Embedded::class.java)
        private val COM_PELVERIO_OLAPIC_MODEL_IMAGES__JSONOBJECTMAPPER: JsonMapper<Images> = LoganSquare.mapperFor(Images::class.java)
        private val COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER: JsonMapper<Forms> = LoganSquare.mapperFor(Forms::class.java)
        private val COM_PELVERIO_OLAPIC_MODEL_ANALYTICS__JSONOBJECTMAPPER: JsonMapper<Analytics> = LoganSquare.mapperFor(Analytics::class.java)
        private val COM_PELVERIO_OLAPIC_MODEL_LOCATION__JSONOBJECTMAPPER: JsonMapper<Location> = LoganSquare.mapperFor(Location::class.java)

        /**
         * Stays null until the first date field is parsed or serialized, and is filled only
         * through getjava_util_Date_type_converter.
         */
        private var java_util_Date_type_converter: TypeConverter<Date>? = null
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): MediaItem? {
        // The instance is created before the token checks, but it is returned only if the input
        // turns out to be a JSON object.
        var instance: MediaItem? = MediaItem()

        // A fresh parser has no current token yet, so it is advanced once to the first token. When
        // this mapper is called as a nested mapper, the parser already sits on the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }

        // Any value that is not an object gives null; skipChildren skips the whole array for an
        // array and does nothing for a scalar or a JSON null. For example, "item": null parses to
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        // At the top of each pass the current token is a FIELD_NAME. The name is read first, then
        // the parser moves onto its value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()

            // Duplicate field names are allowed, and the later value overwrites the earlier one.
            parseField(instance, fieldName, jsonParser)

            // For an unknown field whose value is an object or array, such as {"extra":{...}},
            // this jumps to its closing token so the next nextToken lands on the following field
            // name. It does nothing when the value is a scalar or has already been consumed.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: MediaItem?, fieldName: String?, jsonParser: JsonParser) {
        // Names that match no branch fall through without assigning anything, so unknown JSON
        // fields are ignored. instance must be non-null here.
        if ("_analytics".equals(fieldName)) {
            instance!!.analytics = COM_PELVERIO_OLAPIC_MODEL_ANALYTICS__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("caption".equals(fieldName)) {
            // getValueAsString(null) turns a JSON null, or an object or array value, into null.
            instance!!.caption = jsonParser.getValueAsString(null)
        } else if ("date_published".equals(fieldName)) {
            // Dates go through the shared converter, which both fields fetch through the lazy
            // getter.
            instance!!.datePublished = getjava_util_Date_type_converter().parse(jsonParser)
        } else if ("date_submitted".equals(fieldName)) {
            instance!!.dateSubmitted = getjava_util_Date_type_converter().parse(jsonParser)
        } else if ("_embedded".equals(fieldName)) {
            instance!!.embedded = COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("favorite".equals(fieldName)) {
            // favorite is a non-null Boolean, so a JSON null or an unconvertible value becomes
            // false rather than null.
            instance!!.favorite = jsonParser.getValueAsBoolean()
        } else if ("_fixed".equals(fieldName)) {
            instance!!.fixed = jsonParser.getValueAsBoolean()
        } else if ("_forms".equals(fieldName)) {
            instance!!.forms = COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("id".equals(fieldName)) {
            instance!!.id = jsonParser.getValueAsString(null)
        } else if ("images".equals(fieldName)) {
            instance!!.images = COM_PELVERIO_OLAPIC_MODEL_IMAGES__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("likes".equals(fieldName)) {
            // The explicit VALUE_NULL check keeps null apart from 0, because getValueAsInt would
            // return 0 for a null. "likes": null gives null, and "likes": 12 gives 12.
            instance!!.likes = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("_links".equals(fieldName)) {
            instance!!.links = COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("location".equals(fieldName)) {
            instance!!.location = COM_PELVERIO_OLAPIC_MODEL_LOCATION__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("original_image_height".equals(fieldName)) {
            instance!!.originalImageHeight = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("original_image_width".equals(fieldName)) {
            instance!!.originalImageWidth = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("original_source".equals(fieldName)) {
            instance!!.originalSource = jsonParser.getValueAsString(null)
        } else if ("request_id".equals(fieldName)) {
            instance!!.requestId = jsonParser.getValueAsString(null)
        } else if ("share_url".equals(fieldName)) {
            instance!!.shareUrl = jsonParser.getValueAsString(null)
        } else if ("sonar_place".equals(fieldName)) {
            instance!!.sonarPlace = jsonParser.getValueAsString(null)
        } else if ("source".equals(fieldName)) {
            instance!!.source = jsonParser.getValueAsString(null)
        } else if ("source_id".equals(fieldName)) {
            instance!!.sourceId = jsonParser.getValueAsString(null)
        } else if ("status".equals(fieldName)) {
            instance!!.status = jsonParser.getValueAsString(null)
        } else if ("type".equals(fieldName)) {
            instance!!.type = jsonParser.getValueAsString(null)
        } else if ("video_url".equals(fieldName)) {
            instance!!.videoUrl = jsonParser.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, into an object the caller has
     * already opened and will close.
     */
    @Throws(IOException::class)
    override fun serialize(instance: MediaItem, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A null property is left out entirely rather than written as null, so parsing this output
        // leaves it at its default null.
        if (null != instance.analytics) {
            jsonGenerator.writeFieldName("_analytics")
            COM_PELVERIO_OLAPIC_MODEL_ANALYTICS__JSONOBJECTMAPPER.serialize(instance.analytics, jsonGenerator, true)
        }

        if (null != instance.caption) {
            jsonGenerator.writeStringField("caption", instance.caption)
        }

        if (instance.datePublished != null) {
            // Passing true makes the converter write the "date_published" field name itself, so
            // there is no writeFieldName call before it.
            getjava_util_Date_type_converter().serialize(instance.datePublished, "date_published", true, jsonGenerator)
        }

        if (instance.dateSubmitted != null) {
            getjava_util_Date_type_converter().serialize(instance.dateSubmitted, "date_submitted", true, jsonGenerator)
        }

        if (null != instance.embedded) {
            jsonGenerator.writeFieldName("_embedded")
            COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER.serialize(instance.embedded, jsonGenerator, true)
        }

        // The booleans have no null state, so they are always written. Parsing the output restores
        // the same values.
        jsonGenerator.writeBooleanField("favorite", instance.favorite)

        jsonGenerator.writeBooleanField("_fixed", instance.fixed)

        if (null != instance.forms) {
            jsonGenerator.writeFieldName("_forms")
            COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER.serialize(instance.forms, jsonGenerator, true)
        }

        if (null != instance.id) {
            jsonGenerator.writeStringField("id", instance.id)
        }

        if (null != instance.images) {
            jsonGenerator.writeFieldName("images")
            COM_PELVERIO_OLAPIC_MODEL_IMAGES__JSONOBJECTMAPPER.serialize(instance.images, jsonGenerator, true)
        }

        if (null != instance.likes) {
            // The !! is needed because a mutable var property does not smart-cast after the null
            // check.
            jsonGenerator.writeNumberField("likes", instance.likes!!)
        }

        if (null != instance.links) {
            jsonGenerator.writeFieldName("_links")
            COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER.serialize(instance.links, jsonGenerator, true)
        }

        if (null != instance.location) {
            jsonGenerator.writeFieldName("location")
            COM_PELVERIO_OLAPIC_MODEL_LOCATION__JSONOBJECTMAPPER.serialize(instance.location, jsonGenerator, true)
        }

        if (null != instance.originalImageHeight) {
            jsonGenerator.writeNumberField("original_image_height", instance.originalImageHeight!!)
        }

        if (null != instance.originalImageWidth) {
            jsonGenerator.writeNumberField("original_image_width", instance.originalImageWidth!!)
        }

        if (null != instance.originalSource) {
            jsonGenerator.writeStringField("original_source", instance.originalSource)
        }

        if (null != instance.requestId) {
            jsonGenerator.writeStringField("request_id", instance.requestId)
        }

        if (null != instance.shareUrl) {
            jsonGenerator.writeStringField("share_url", instance.shareUrl)
        }

        if (null != instance.sonarPlace) {
            jsonGenerator.writeStringField("sonar_place", instance.sonarPlace)
        }

        if (null != instance.source) {
            jsonGenerator.writeStringField("source", instance.source)
        }

        if (null != instance.sourceId) {
            jsonGenerator.writeStringField("source_id", instance.sourceId)
        }

        if (null != instance.status) {
            jsonGenerator.writeStringField("status", instance.status)
        }

        if (null != instance.type) {
            jsonGenerator.writeStringField("type", instance.type)
        }

        if (null != instance.videoUrl) {
            jsonGenerator.writeStringField("video_url", instance.videoUrl)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * The first call stores the converter from LoganSquare in the companion field, and later calls
     * return that cached value.
     */
    private fun getjava_util_Date_type_converter(): TypeConverter<Date> {
        if (java_util_Date_type_converter == null) {
            java_util_Date_type_converter = LoganSquare.typeConverterFor(Date::class.java)
        }
        return java_util_Date_type_converter!!
    }
}
