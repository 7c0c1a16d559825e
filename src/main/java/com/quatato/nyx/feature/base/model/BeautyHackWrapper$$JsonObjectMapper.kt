/*
 * Maps BeautyHackWrapper to and from a JSON object whose "beauty_hacks" key holds one nested
 * BeautyHack object. parseField hands that value to a shared BeautyHack mapper. serialize writes
 * the key, followed by the nested object with its own braces.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `BeautyHackWrapper$$JsonObjectMapper` : JsonMapper<BeautyHackWrapper>() {

    override fun parse(jsonParser: JsonParser): BeautyHackWrapper? {
        val `object` = BeautyHackWrapper()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    override fun parseField(`object`: BeautyHackWrapper, fieldName: String, jsonParser: JsonParser) {
        // The nested parse consumes the value through its closing brace, so the skipChildren call
        // in parse finds nothing left to skip. A value that is not an object sets beautyHack to
        // null.
        when (fieldName) {
            "beauty_hacks" -> `object`.beautyHack = beautyHackMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: BeautyHackWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.beautyHack != null) {
            jsonGenerator.writeFieldName("beauty_hacks")
            beautyHackMapper.serialize(`object`.beautyHack, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once through LoganSquare and shared by every call.
         */
        private val beautyHackMapper = LoganSquare.mapperFor(BeautyHack::class.java)
    }
}
