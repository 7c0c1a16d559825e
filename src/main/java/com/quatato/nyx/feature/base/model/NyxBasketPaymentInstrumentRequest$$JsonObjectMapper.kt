/*
 * Maps NyxBasketPaymentInstrumentRequest to and from JSON. The four added keys are handled here,
 * and all others go to the BasketPaymentInstrumentRequest mapper, so one JSON object holds both
 * sets. parse feeds each key of a top-level object to parseField. serialize writes the non-null
 * added fields, then the parent's fields, into the same object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.api.request.BasketPaymentInstrumentRequest

import java.io.IOException

class `NyxBasketPaymentInstrumentRequest$$JsonObjectMapper` : JsonMapper<NyxBasketPaymentInstrumentRequest>() {

    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(BasketPaymentInstrumentRequest::class.java)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): NyxBasketPaymentInstrumentRequest? {
        var instance: NyxBasketPaymentInstrumentRequest? = NyxBasketPaymentInstrumentRequest()

        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }

        // Input that is not an object is skipped and returns null.
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Moves past any nested value the field handlers did not read, which keeps the loop on
            // key boundaries.
            reader.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: NyxBasketPaymentInstrumentRequest, fieldName: String?, reader: JsonParser) {
        if ("c_cybersourceEncryptedData" == fieldName) {
            instance.cybersourceEncryptedData = reader.getValueAsString(null)
        } else if ("c_gcCardNum" == fieldName) {
            instance.giftCardNumber = reader.getValueAsString(null)
        } else if ("c_paypalPayerID" == fieldName) {
            instance.paypalPayerId = reader.getValueAsString(null)
        } else if ("c_paypalToken" == fieldName) {
            instance.paypalToken = reader.getValueAsString(null)
        } else {
            // Unmatched keys, including those of the inherited request fields, are passed to the
            // parent mapper.
            parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NyxBasketPaymentInstrumentRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Each added field is left out when null, so a request from createForPayPal with no PayPal
        // IDs set writes only the parent's fields.
        if (`object`.cybersourceEncryptedData != null) {
            jsonGenerator.writeStringField("c_cybersourceEncryptedData", `object`.cybersourceEncryptedData)
        }

        if (`object`.giftCardNumber != null) {
            jsonGenerator.writeStringField("c_gcCardNum", `object`.giftCardNumber)
        }

        if (`object`.paypalPayerId != null) {
            jsonGenerator.writeStringField("c_paypalPayerID", `object`.paypalPayerId)
        }

        if (`object`.paypalToken != null) {
            jsonGenerator.writeStringField("c_paypalToken", `object`.paypalToken)
        }

        // Passing false makes the parent write its fields into the object opened above rather than
        // into a nested one.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
