package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Customer$$JsonObjectMapper`: JsonMapper<Customer>() {

    /**
     * Nested mappers are looked up once and shared by every parse and serialize call.
     */
    companion object {
        private val embeddedMapper = LoganSquare.mapperFor(Embedded::class.java)
        private val settingsMapper = LoganSquare.mapperFor(Settings::class.java)
        private val viewsMapper = LoganSquare.mapperFor(Views::class.java)
        private val formsMapper = LoganSquare.mapperFor(Forms::class.java)
    }


    override fun parse(parser: JsonParser): Customer? {
        val instance = Customer()
        if (parser.e() == null) {
            parser.b()
        }
        // Returns null, not an empty Customer, unless the input is at the start of a JSON object.
        if (parser.e() != JsonToken.START_OBJECT) {
            parser.c()
            return null
        }
        while (parser.b() != JsonToken.END_OBJECT) {
            val fieldName = parser.f()
            parser.b()
            parseField(instance, fieldName, parser)
            parser.c()
        }
        return instance
    }

    override fun parseField(instance: Customer, fieldName: String, parser: JsonParser) {
        // Keys not listed here are ignored. A key repeated in the input overwrites the earlier
        // value, and an absent key leaves its property null.
        when (fieldName) {
            "domain" -> instance.domain = parser.a(null as String?)
            "_embedded" -> instance.embedded = embeddedMapper.parse(parser)
            "_forms" -> instance.forms = formsMapper.parse(parser)
            "id" -> instance.id = parser.a(null as String?)
            "language" -> instance.language = parser.a(null as String?)
            "name" -> instance.name = parser.a(null as String?)
            "settings" -> instance.settings = settingsMapper.parse(parser)
            "template_dir" -> instance.template_dir = parser.a(null as String?)
            "views" -> instance.views = viewsMapper.parse(parser)
        }
    }

    override fun serialize(`object`: Customer, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.c()
        }
        // Null properties are left out of the output rather than written as JSON null, so parsing
        // the result gives them back as null.
        if (`object`.domain != null) {
            generator.a("domain", `object`.domain)
        }
        if (`object`.embedded != null) {
            generator.a("_embedded")
            // Nested objects are written with writeStartAndEnd true, so each one is a complete
            // object under its key.
            embeddedMapper.serialize(`object`.embedded, generator, true)
        }
        if (`object`.forms != null) {
            generator.a("_forms")
            formsMapper.serialize(`object`.forms, generator, true)
        }
        if (`object`.id != null) {
            generator.a("id", `object`.id)
        }
        if (`object`.language != null) {
            generator.a("language", `object`.language)
        }
        if (`object`.name != null) {
            generator.a("name", `object`.name)
        }
        if (`object`.settings != null) {
            generator.a("settings")
            settingsMapper.serialize(`object`.settings, generator, true)
        }
        if (`object`.template_dir != null) {
            generator.a("template_dir", `object`.template_dir)
        }
        if (`object`.views != null) {
            generator.a("views")
            viewsMapper.serialize(`object`.views, generator, true)
        }
        if (writeStartAndEnd) {
            generator.d()
        }
    }
}
