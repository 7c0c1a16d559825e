package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BeautyHack$$JsonObjectMapper` : JsonMapper<BeautyHack>() {

    /**
     * Returns null when the value is not a JSON object. A wrapper parsing such a value therefore
     * ends up with a null beautyHack.
     */
    override fun parse(jsonParser: JsonParser): BeautyHack? {
        val `object` = BeautyHack()
        if (jsonParser.e() == null) {
            jsonParser.b()
        }
        if (jsonParser.e() !== JsonToken.START_OBJECT) {
            jsonParser.c()
            return null
        }
        while (jsonParser.b() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.b()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.c()
        }
        return `object`
    }

    /**
     * Matching is exact and case-sensitive. A payload using "description" or "deeplink" would be
     * ignored and leave that property null.
     */
    override fun parseField(`object`: BeautyHack, fieldName: String, jsonParser: JsonParser) {
        when (fieldName) {
            "deepLink" -> `object`.deeplink = jsonParser.a(null)
            "Description" -> `object`.description = jsonParser.a(null)
            "header" -> `object`.header = jsonParser.a(null)
            "image" -> `object`.image = jsonParser.a(null)
        }
    }

    /**
     * Only non-null properties are written, under the same keys parseField accepts, so the output
     * parses back to an equal object.
     */
    override fun serialize(`object`: BeautyHack, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
        if (`object`.deeplink != null) {
            jsonGenerator.a("deepLink", `object`.deeplink)
        }
        if (`object`.description != null) {
            jsonGenerator.a("Description", `object`.description)
        }
        if (`object`.header != null) {
            jsonGenerator.a("header", `object`.header)
        }
        if (`object`.image != null) {
            jsonGenerator.a("image", `object`.image)
        }
        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }
}
