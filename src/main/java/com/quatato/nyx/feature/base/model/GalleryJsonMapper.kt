/*
 * Converts Gallery to and from JSON with a Jackson stream. parse checks that the parser sits on an
 * object's start, then for each key steps to the value and lets parseField store it. serialize
 * writes the non-null strings and both lists as arrays. parseField reads array values itself,
 * leaving the parser on END_ARRAY.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Gallery$$JsonObjectMapper` : JsonMapper<Gallery>() {

    override fun parse(parser: JsonParser): Gallery? {
        val obj = Gallery()
        // A parser that has not been advanced yet has no current token, so it is stepped onto the
        // first one.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any other value, such as a JSON null or an array, is skipped whole and yields null
        // instead of a Gallery.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(obj, fieldName, parser)
            // Skips a nested value that parseField left unread, such as an object under an unknown
            // key; after a parsed list the parser is on END_ARRAY, which is left as is.
            parser.skipChildren()
        }
        return obj
    }

    override fun parseField(instance: Gallery, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "description" -> instance.description = parser.getValueAsString(null)
            "hashtags" -> if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                // Reached only for an array: each element is read as a string, so ["a","b"] gives
                // [a, b]; any other value, such as null, falls through to the empty list.
                val collection = mutableListOf<String>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(parser.getValueAsString(null))
                }
                instance.hashtags = collection
            } else {
                instance.hashtags = emptyList()
            }
            "keywords" -> if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(parser.getValueAsString(null))
                }
                instance.keywords = collection
            } else {
                instance.keywords = emptyList()
            }
            "subtitle" -> instance.subtitle = parser.getValueAsString(null)
            "title" -> instance.title = parser.getValueAsString(null)
        }
    }

    override fun serialize(instance: Gallery, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (instance.description != null) {
            generator.writeStringField("description", instance.description)
        }
        // The lists are non-null, so both are always written, an empty one as [].
        if (instance.hashtags != null) {
            generator.writeFieldName("hashtags")
            generator.writeStartArray()
            for (item in instance.hashtags!!) {
                if (item != null) {
                    generator.writeString(item)
                }
            }
            generator.writeEndArray()
        }
        if (instance.keywords != null) {
            generator.writeFieldName("keywords")
            generator.writeStartArray()
            for (item in instance.keywords!!) {
                if (item != null) {
                    generator.writeString(item)
                }
            }
            generator.writeEndArray()
        }
        if (instance.subtitle != null) {
            generator.writeStringField("subtitle", instance.subtitle)
        }
        if (instance.title != null) {
            generator.writeStringField("title", instance.title)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
