package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Promo$$JsonObjectMapper` : JsonMapper<Promo>() {
    override fun parse(jsonParser: JsonParser): Promo? {
        val instance = Promo()
        if (jsonParser.e() == null) {
            jsonParser.b()
        }
        // Input that does not start with an object gives null, not an empty Promo.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c()
            return null
        }
        // Each field is handled in turn until b() returns END_OBJECT. Keys other than "deepLink"
        // are ignored.
        while (jsonParser.b() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.b()
            parseField(instance, fieldName, jsonParser)
            jsonParser.c()
        }
        return instance
    }

    override fun serialize(`object`: Promo?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
        // A null deeplink is left out of the output instead of being written as JSON null. A null
        // object throws here.
        if (`object`!!.deeplink != null) {
            jsonGenerator.a("deepLink", `object`.deeplink)
        }
        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }

    override fun parseField(`object`: Promo, fieldName: String, jsonParser: JsonParser) {
        if ("deepLink" == fieldName) {
            `object`.deeplink = jsonParser.a(null as String?)
        }
    }
}
