/*
 * Converts Customer to and from JSON with Jackson's streaming parser and generator, in the form
 * LoganSquare expects of a mapper. parse walks the object's keys and hands each value to
 * parseField. parseField assigns string values directly and passes nested objects to child mappers
 * fetched once from LoganSquare. serialize writes only the non-null properties, with keys in
 * alphabetical order, and places each child mapper's object under its key.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Customer$$JsonObjectMapper`: JsonMapper<Customer>() {

    companion object {
        /**
         * The child mappers are looked up once when the companion is initialised and are then
         * shared by every mapper instance.
         */
        private val embeddedMapper = LoganSquare.mapperFor(Embedded::class.java)
        private val settingsMapper = LoganSquare.mapperFor(Settings::class.java)
        private val viewsMapper = LoganSquare.mapperFor(Views::class.java)
        private val formsMapper = LoganSquare.mapperFor(Forms::class.java)
    }


    override fun parse(parser: JsonParser): Customer? {
        val instance = Customer()
        // A fresh parser has no current token yet, so it is advanced once. A parser that a parent
        // mapper has already positioned on this value is left where it is.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A non-object value, such as JSON null or an array, is skipped whole and yields null, not
        // an empty Customer.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            // Each loop pass starts on a key. This step moves onto its value before parseField
            // reads it.
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // For an ignored key whose value is an object or array, this jumps to its closing
            // token. The next nextToken then lands on the following key. For scalars and
            // already-parsed children it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Keys with no branch are ignored and leave the property null. getValueAsString(null) gives
     * null for a JSON null.
     */
    override fun parseField(instance: Customer, fieldName: String, parser: JsonParser) {
        when (fieldName) {
            "domain" -> instance.domain = parser.getValueAsString(null)
            "_embedded" -> instance.embedded = embeddedMapper.parse(parser)
            "_forms" -> instance.forms = formsMapper.parse(parser)
            "id" -> instance.id = parser.getValueAsString(null)
            "language" -> instance.language = parser.getValueAsString(null)
            "name" -> instance.name = parser.getValueAsString(null)
            "settings" -> instance.settings = settingsMapper.parse(parser)
            "template_dir" -> instance.template_dir = parser.getValueAsString(null)
            "views" -> instance.views = viewsMapper.parse(parser)
        }
    }

    /**
     * With writeStartAndEnd false the caller supplies the surrounding braces. Child mappers are
     * always called with true, so each one becomes its own nested object.
     */
    override fun serialize(`object`: Customer, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Null properties are left out rather than written as JSON null. Parsing the output
        // therefore leaves them at their default of null.
        if (`object`.domain != null) {
            generator.writeStringField("domain", `object`.domain)
        }
        if (`object`.embedded != null) {
            generator.writeFieldName("_embedded")
            embeddedMapper.serialize(`object`.embedded, generator, true)
        }
        if (`object`.forms != null) {
            generator.writeFieldName("_forms")
            formsMapper.serialize(`object`.forms, generator, true)
        }
        if (`object`.id != null) {
            generator.writeStringField("id", `object`.id)
        }
        if (`object`.language != null) {
            generator.writeStringField("language", `object`.language)
        }
        if (`object`.name != null) {
            generator.writeStringField("name", `object`.name)
        }
        if (`object`.settings != null) {
            generator.writeFieldName("settings")
            settingsMapper.serialize(`object`.settings, generator, true)
        }
        if (`object`.template_dir != null) {
            generator.writeStringField("template_dir", `object`.template_dir)
        }
        if (`object`.views != null) {
            generator.writeFieldName("views")
            viewsMapper.serialize(`object`.views, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
