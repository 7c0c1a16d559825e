/*
 * Maps the payment card request to and from JSON by handing every field to the parent request
 * mapper, because the subclass adds no fields of its own. parse still creates the subclass
 * instance, so the result is the extended type even though the parent's parseField fills every
 * key.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.api.request.OrderPaymentCardRequest

/**
 * @file Extends the data represented by Pivot's request data mapper.
 */
class `NyxOrderPaymentCardRequest$$JsonObjectMapper` : JsonMapper<NyxOrderPaymentCardRequest>() {
    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(OrderPaymentCardRequest::class.java)
    }

    override fun parse(reader: JsonParser): NyxOrderPaymentCardRequest? {
        var instance: NyxOrderPaymentCardRequest? = null
        if (reader.getCurrentToken() == null) reader.nextToken()
        var token = reader.getCurrentToken()

        if (token == JsonToken.START_OBJECT) {
            instance = NyxOrderPaymentCardRequest()
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val name = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, name, reader)
                // Skips any nested value the parent left unread, so the next loop step lands on a
                // field name.
                reader.skipChildren()
            }
        } else {
            reader.skipChildren()
        }
        return instance
    }

    /**
     * Every key, known or not, goes to the parent mapper.
     */
    override fun parseField(instance: NyxOrderPaymentCardRequest, fieldName: String?, reader: JsonParser) {
        parentObjectMapper.parseField(instance, fieldName, reader)
    }

    override fun serialize(`object`: NyxOrderPaymentCardRequest, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.writeStartObject()

        // With commit false the parent writes only its fields, inside the object opened above when
        // commit is true.
        parentObjectMapper.serialize(`object`, generator, false)

        if (commit) generator.writeEndObject()
    }
}
