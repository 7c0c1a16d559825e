/*
 * Maps NyxOrderRequest to and from JSON with Jackson streaming calls and covers only the
 * c_orderChannel field. parse reads one object and passes each value to parseField. serialize
 * writes the field only when it is set.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Type adapter for [NyxOrderRequest].
 */
class `NyxOrderRequest$$JsonObjectMapper` : JsonMapper<NyxOrderRequest>() {

    override fun parse(jsonParser: JsonParser): NyxOrderRequest? {
        val instance: NyxOrderRequest = NyxOrderRequest()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as a JSON null, is skipped and gives null.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Other names are ignored because this mapper has no parent mapper. The skipChildren call in
     * parse passes over any nested value they hold.
     */
    override fun parseField(instance: NyxOrderRequest, fieldName: String?, jsonParser: JsonParser) {
        if ("c_orderChannel" == fieldName) {
            instance.orderChannel = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: NyxOrderRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null channel is left out, so serializing a fresh request with writeStartAndEnd true
        // yields an empty object {}.
        if (`object`.orderChannel != null) {
            jsonGenerator.writeStringField("c_orderChannel", `object`.orderChannel)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
