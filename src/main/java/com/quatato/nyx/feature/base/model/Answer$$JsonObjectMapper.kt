/*
 * Maps Answer to and from a JSON object with the keys "class", "id", "background_image" and
 * "label". parse steps through each field and hands its value to parseField. serialize writes the
 * same keys and leaves out null properties. When writeStartAndEnd is false it skips the braces, so
 * a caller can embed the fields in an object it opened itself. Unknown keys are skipped.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Answer$$JsonObjectMapper` : JsonMapper<Answer>() {

    override fun parse(reader: JsonParser): Answer? {
        val answer = Answer()
        // A fresh parser has no current token yet, so it is advanced once; a caller that already
        // put it on START_OBJECT keeps that token.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(answer, fieldName, reader)
            reader.skipChildren()
        }
        return answer
    }

    override fun parseField(answer: Answer, fieldName: String, reader: JsonParser) {
        // Keys match case-sensitively. getValueAsString(null) turns scalars into text, so {"id":
        // 42} sets id to "42", while JSON null, an object or an array leaves the property null.
        when (fieldName) {
            "class" -> answer.answerClass = reader.getValueAsString(null)
            "id" -> answer.id = reader.getValueAsString(null)
            "background_image" -> answer.image = reader.getValueAsString(null)
            "label" -> answer.label = reader.getValueAsString(null)
        }
    }

    override fun serialize(`object`: Answer, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.answerClass != null) {
            jsonGenerator.writeStringField("class", `object`.answerClass)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.image != null) {
            jsonGenerator.writeStringField("background_image", `object`.image)
        }
        if (`object`.label != null) {
            jsonGenerator.writeStringField("label", `object`.label)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
