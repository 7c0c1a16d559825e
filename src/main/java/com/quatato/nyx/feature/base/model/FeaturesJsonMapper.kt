package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Features$$JsonObjectMapper` : JsonMapper<Features>() {

    override fun parse(parser: JsonParser): Features? {
        // Starting from defaults means checkout stays true unless the key is present.
        var obj = Features()
        if (parser.e() == null) {
            parser.b()
        }
        if (parser.e() != JsonToken.START_OBJECT) {
            parser.c()
            return null
        }
        while (parser.b() !== JsonToken.END_OBJECT) {
            val fieldName = parser.f()
            parser.b()
            parseField(obj, fieldName, parser)
            parser.c()
        }
        return obj
    }

    /**
     * Other keys are ignored; a repeated checkout key keeps its last value.
     */
    override fun parseField(instance: Features, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "checkout" -> instance.checkout = parser.q()
        }
    }

    override fun serialize(instance: Features, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.c()
        }
        // Always written, since a non-null Boolean has nothing to omit.
        generator.writeBooleanField("checkout", instance.checkout)
        if (writeStartAndEnd) {
            generator.d()
        }
    }
}
