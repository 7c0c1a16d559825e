/*
 * Reads and writes Images as a JSON object with Jackson's streaming parser and generator,
 * following the LoganSquare JsonMapper contract. parse positions the reader on an object and then
 * loops over its fields, handing each one to parseField, which sets the matching property.
 * serialize writes back only the properties that are not null.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Images$$JsonObjectMapper` : JsonMapper<Images>() {
    override fun parse(reader0: JsonParser): Images? {
        val instance = Images()
        var reader = reader0
        val token: JsonToken?

        token = reader.getCurrentToken()
        // A fresh parser has no current token yet, so it is advanced once to reach the first
        // token.
        if (token == null) {
            reader.nextToken()
        }

        // Anything other than an object, such as a JSON null or an array, is skipped whole and
        // yields null rather than an empty Images.
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        } else {
            while (reader.nextToken() !== JsonToken.END_OBJECT) {
                var fieldName = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, fieldName, reader)
                // After parseField has read a scalar, this does nothing. If the value was an
                // object or array under an unknown name, it moves past that value's end so the
                // next nextToken lands on the following field name.
                reader.skipChildren()
            }
        }

        return instance
    }

    override fun parseField(instance: Images, fieldName: String?, reader0: JsonParser) {
        var instance = instance
        var fieldName = fieldName
        var reader = reader0

        if ("mobile" == fieldName) {
            instance.mobile = reader.getValueAsString(null)
        } else if ("normal" == fieldName) {
            instance.normal = reader.getValueAsString(null)
        } else if ("original" == fieldName) {
            instance.original = reader.getValueAsString(null)
        } else if ("square" == fieldName) {
            instance.square = reader.getValueAsString(null)
        } else if ("thumbnail" == fieldName) {
            instance.thumbnail = reader.getValueAsString(null)
        }
    }

    override fun serialize(instance: Images?, writer0: JsonGenerator, writeStartAndEnd: Boolean) {
        var writer = writer0

        if (writeStartAndEnd) {
            writer.writeStartObject()
        }

        if (instance!!.mobile != null) {
            writer.writeStringField("mobile", instance.mobile)
        }
        if (instance!!.normal != null) {
            writer.writeStringField("normal", instance.normal)
        }
        if (instance!!.original != null) {
            writer.writeStringField("original", instance.original)
        }
        if (instance!!.square != null) {
            writer.writeStringField("square", instance.square)
        }
        if (instance!!.thumbnail != null) {
            writer.writeStringField("thumbnail", instance.thumbnail)
        }

        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
