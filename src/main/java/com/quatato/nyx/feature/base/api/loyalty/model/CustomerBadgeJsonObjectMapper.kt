/*
 * Converts CustomerBadge to and from JSON, handing the nested media array to the mapper for
 * Medium. parse walks one JSON object and passes each field to parseField by name. serialize
 * always writes the primitive id, featured and status fields, but writes the nullable strings and
 * media only when they are set.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CustomerBadge$$JsonObjectMapper` : JsonMapper<CustomerBadge>() {

    companion object {
        /**
         * The Medium mapper is looked up once and shared by all instances of this mapper, for both
         * parsing and serializing.
         */
        private val mediumMapper: JsonMapper<Medium> = LoganSquare.mapperFor(Medium::class.java)
    }

    override fun parse(reader: JsonParser): CustomerBadge? {
        val instance = CustomerBadge()

        // A newly created parser is moved to its first token. One already positioned inside an
        // enclosing array, as in this class's own media loop, keeps its place.
        reader.getCurrentToken() ?: reader.nextToken()
        // Input that is not an object is skipped and yields null.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        // Each pass reads a field name, then steps onto its value before dispatching it.
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()

            parseField(instance, fieldName, reader)
            // If the value was an object or array that parseField did not consume, this skips to
            // its end so the loop stays aligned on field names.
            reader.skipChildren()
        }
        return instance
    }

    /**
     * Unknown field names are ignored. getValueAsBoolean and getValueAsInt give false and 0 for
     * null or unconvertible values, matching the constructor defaults.
     */
    override fun parseField(instance: CustomerBadge, fieldName: String?, reader: JsonParser) {
        if ("badge_url" == fieldName) {
            instance.badgeUrl = reader.getValueAsString(null)
        } else if ("description" == fieldName) {
            instance.description = reader.getValueAsString(null)
        } else if ("display_name" == fieldName) {
            instance.displayName = reader.getValueAsString(null)
        } else if ("earned_at" == fieldName) {
            instance.earnedAt = reader.getValueAsString(null)
        } else if ("featured" == fieldName) {
            instance.featured = reader.getValueAsBoolean()
        } else if ("id" == fieldName) {
            instance.id = reader.getValueAsInt()
        } else if ("media" == fieldName) {
            // A media value that is not an array, including JSON null, sets media to null rather
            // than an empty list.
            if (reader.getCurrentToken() == JsonToken.START_ARRAY) {
                val items = ArrayList<Medium>()
                // nextToken moves onto each element's first token, and the Medium mapper parses
                // from there; the loop ends on the array's closing bracket.
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    val item = mediumMapper.parse(reader)
                    items.add(item)
                }
                instance.media = items
            } else {
                instance.media = null
            }
        } else if ("name" == fieldName) {
            instance.name = reader.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance.status = reader.getValueAsBoolean()
        }
    }

    override fun serialize(`object`: CustomerBadge, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (`object`.badgeUrl != null) {
            generator.writeStringField("badge_url", `object`.badgeUrl)
        }

        if (`object`.description != null) {
            generator.writeStringField("description", `object`.description)
        }

        if (`object`.displayName != null) {
            generator.writeStringField("display_name", `object`.displayName)
        }

        if (`object`.earnedAt != null) {
            generator.writeStringField("earned_at", `object`.earnedAt)
        }

        // These primitives are written even when they hold their defaults, so false and 0 always
        // appear in the output.
        generator.writeBooleanField("featured", `object`.featured)
        generator.writeNumberField("id", `object`.id)

        // A local copy lets the null check and the loop see the same list reference.
        val localMedia = `object`.media
        if (localMedia != null) {
            generator.writeFieldName("media")
            generator.writeStartArray()
            for (element in localMedia) {
                // Null entries are skipped, so the written array can be shorter than the list.
                // Each element gets its own braces because true is passed.
                if (element != null) {
                    mediumMapper.serialize(element, generator, true)
                }
            }
            generator.writeEndArray()
        }

        if (`object`.name != null) {
            generator.writeStringField("name", `object`.name)
        }

        generator.writeBooleanField("status", `object`.status)

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
