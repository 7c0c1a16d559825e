/*
 * Maps Data to and from JSON with Jackson streaming. parse checks for an object and loops over its
 * keys, and parseField sends "_embedded" and "_links" to child mappers fetched once from
 * LoganSquare. serialize writes "_embedded" before "_links" and skips either one when it is null.
 * It can leave the enclosing braces to the caller.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Data$$JsonObjectMapper`: JsonMapper<Data>() {

    companion object {
        private val linksMapper = LoganSquare.mapperFor(Links::class.java)
        private val embeddedMapper = LoganSquare.mapperFor(Embedded::class.java)
    }

    override fun parse(parser: JsonParser): Data? {
        val instance = Data()
        // Advances only a fresh parser, so a position set by an enclosing mapper is kept.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any value other than an object, JSON null included, is skipped and returns null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips the whole value of an unrecognised key when it is an object or array, so the
            // loop stays aligned on keys.
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Any other key is ignored, and a missing key leaves its property null.
     */
    override fun parseField(instance: Data, fieldName: String, parser: JsonParser) {
        when (fieldName) {
            "_embedded" -> instance.embedded = embeddedMapper.parse(parser)
            "_links" -> instance.links = linksMapper.parse(parser)
        }
    }

    /**
     * Child objects are always written with their own braces, while this object's braces depend on
     * writeStartAndEnd.
     */
    override fun serialize(`object`: Data, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.embedded != null) {
            generator.writeFieldName("_embedded")
            embeddedMapper.serialize(`object`.embedded, generator, true)
        }
        if (`object`.links != null) {
            generator.writeFieldName("_links")
            linksMapper.serialize(`object`.links, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
