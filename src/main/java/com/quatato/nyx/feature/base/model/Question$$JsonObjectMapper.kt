/*
 * Converts a Question to and from JSON, handing the nested "options" object and each element of
 * the "answers" array to the mappers LoganSquare returns for Options and Answer. parse walks the
 * object key by key through parseField, while serialize writes each property only when it is
 * non-null. Both nested mappers are looked up once in the companion object and shared by every
 * instance.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Question$$JsonObjectMapper` : JsonMapper<Question>() {
    companion object {
        private val optionsMapper = LoganSquare.mapperFor(Options::class.java)
        private val answerMapper = LoganSquare.mapperFor(Answer::class.java)
    }
    override fun parse(jsonParser: JsonParser): Question? {
        val instance = Question()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun serialize(`object`: Question?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.answers != null) {
            jsonGenerator.writeFieldName("answers")
            jsonGenerator.writeStartArray()

            // Null entries in the answers list are left out of the output rather than written as
            // JSON null, so a list of [a, null, b] serializes as a two-element array.
            for (answer in `object`.answers!!) {
                if (answer != null) {
                    answerMapper.serialize(answer, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.options != null) {
            jsonGenerator.writeFieldName("options")
            // The nested mapper writes its own braces (writeStartAndEnd true) after the "options"
            // key.
            optionsMapper.serialize(`object`.options, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parseField(`object`: Question, fieldName: String, jsonParser: JsonParser) {
        if ("answers" == fieldName) {
            // A JSON null, or any other non-array value, for "answers" sets the list to null
            // rather than to an empty list; an empty array [] gives an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

                val answerList = mutableListOf<Answer>()
                // Each turn advances to the next element's first token and lets answerMapper.parse
                // read that element; the loop ends on the array's closing bracket.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    answerList.add(answerMapper.parse(jsonParser))
                }
                `object`.answers = answerList
            } else {
                `object`.answers = null
            }
        } else if ("options" == fieldName) {
            // The parser already sits on the value's first token, which is where a mapper's parse
            // starts reading.
            `object`.options = optionsMapper.parse(jsonParser)
        }
    }
}
