/*
 * Writes a DeleteIdentityRequest as a JSON object whose "create" member is an array of
 * WrappedParameter objects, and emits that array even when it is empty. Parsing accepts an object
 * but maps none of its members, so the result always carries an empty create list.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DeleteIdentityRequest$$JsonObjectMapper` : JsonMapper<DeleteIdentityRequest>() {

    // No fields are mapped from JSON.
    override fun parseField(request: DeleteIdentityRequest, fieldName: String, jp: JsonParser) {}

    override fun serialize(request: DeleteIdentityRequest, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        writer.writeFieldName("create")
        writer.writeStartArray()
        // Each element is written as a full object through the WrappedParameter mapper, which is
        // fetched from LoganSquare once per element.
        request.create.forEach { LoganSquare.mapperFor(WrappedParameter::class.java).serialize(it, writer, true) }
        writer.writeEndArray()
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }

    override fun parse(jp: JsonParser): DeleteIdentityRequest? {
        val request = DeleteIdentityRequest()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Every member is read and then skipped, because parseField ignores all of them.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(request, fieldName, jp)
            jp.skipChildren()
        }
        return request
    }
}
