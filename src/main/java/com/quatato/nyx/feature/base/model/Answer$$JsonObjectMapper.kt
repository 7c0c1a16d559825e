package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Answer$$JsonObjectMapper` : JsonMapper<Answer>() {

    /**
     * Returns null rather than an empty Answer when the current value is not a JSON object.
     */
    override fun parse(reader: JsonParser): Answer? {
        val answer = Answer()
        if (reader.e() == null) {
            reader.b()
        }
        if (reader.e() !== JsonToken.START_OBJECT) {
            reader.c()
            return null
        }
        while (reader.b() !== JsonToken.END_OBJECT) {
            val fieldName = reader.f()
            reader.b()
            parseField(answer, fieldName, reader)
            reader.c()
        }
        return answer
    }

    /**
     * Keys not listed here are ignored. isSelected has no key, so it keeps its default false after
     * parsing.
     */
    override fun parseField(answer: Answer, fieldName: String, reader: JsonParser) {
        when (fieldName) {
            "class" -> answer.answerClass = reader.a(null)
            "id" -> answer.id = reader.a(null)
            "background_image" -> answer.image = reader.a(null)
            "label" -> answer.label = reader.a(null)
        }
    }

    /**
     * Null properties are left out instead of being written as JSON null. Each key matches the one
     * parseField accepts, so parsing the output gives back the same four fields.
     */
    override fun serialize(`object`: Answer, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
        if (`object`.answerClass != null) {
            jsonGenerator.a("class", `object`.answerClass)
        }
        if (`object`.id != null) {
            jsonGenerator.a("id", `object`.id)
        }
        if (`object`.image != null) {
            jsonGenerator.a("background_image", `object`.image)
        }
        if (`object`.label != null) {
            jsonGenerator.a("label", `object`.label)
        }
        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }
}
