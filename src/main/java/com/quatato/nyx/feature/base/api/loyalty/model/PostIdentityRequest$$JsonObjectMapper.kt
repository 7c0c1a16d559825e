/*
 * Writes a PostIdentityRequest as a JSON object with one "create" array, serializing each
 * WrappedParameter in list order through that type's mapper. Parsing walks the object's fields,
 * but parseField reads none, so it returns a request with an empty create list.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `PostIdentityRequest$$JsonObjectMapper` : JsonMapper<PostIdentityRequest>() {

    override fun parse(jp: JsonParser): PostIdentityRequest? {
        val instance = PostIdentityRequest()
        // A fresh parser has no current token, so it steps onto the value first.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        var fieldName: String
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any object or array value left unread, so the loop's next token is a field
            // name or the end of the object.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PostIdentityRequest?, fieldName: String?, jp: JsonParser) {
        // NOP
    }

    override fun serialize(
        `object`: PostIdentityRequest, jgen: JsonGenerator, writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        jgen.writeFieldName("create")
        jgen.writeStartArray()
        `object`.create.forEach { LoganSquare.mapperFor(WrappedParameter::class.java).serialize(it, jgen, true) }
        jgen.writeEndArray()
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
