package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DeleteIdentityRequest$$JsonObjectMapper` : JsonMapper<DeleteIdentityRequest>() {

    // No fields are mapped from JSON.
    override fun parseField(request: DeleteIdentityRequest, fieldName: String, jp: JsonParser) {}

    override fun serialize(request: DeleteIdentityRequest, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.c()
        }
        if (writeStartAndEnd) {
            writer.d()
        }
    }

    override fun parse(jp: JsonParser): DeleteIdentityRequest? {
        // Starts from the default empty create list. parseField ignores every field, so a parsed
        // request never has parameters.
        val request = DeleteIdentityRequest()
        if (jp.e() == null) {
            jp.b()
        }
        // Input that is not a JSON object yields null.
        if (jp.e() !== JsonToken.START_OBJECT) {
            jp.c()
            return null
        }
        while (jp.b() !== JsonToken.END_OBJECT) {
            val fieldName = jp.f()
            jp.b()
            parseField(request, fieldName, jp)
            jp.c()
        }
        return request
    }
}
