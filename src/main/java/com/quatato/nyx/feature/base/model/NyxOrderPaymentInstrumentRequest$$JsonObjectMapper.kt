/*
 * Converts NyxOrderPaymentInstrumentRequest to and from JSON with Jackson streaming calls. It
 * handles the seven c_-prefixed custom fields itself and passes everything else to the mapper
 * registered for OrderPaymentInstrumentRequest. parse walks one JSON object key by key and hands
 * each value to parseField, which fills a known field or defers to the parent mapper. serialize
 * writes the custom fields first, then lets the parent mapper write its fields into the same open
 * object, so the output is one flat JSON object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.api.result.OrderPaymentInstrumentRequest

/**
 * Type adapter for [NyxOrderPaymentInstrumentRequest].
 */
class `NyxOrderPaymentInstrumentRequest$$JsonObjectMapper` : JsonMapper<NyxOrderPaymentInstrumentRequest>() {

    /**
     * Returns null when the value is not an object: a JSON null or an array is skipped whole and
     * yields null instead of an instance.
     */
    override fun parse(jsonParser: JsonParser): NyxOrderPaymentInstrumentRequest? {
        val instance: NyxOrderPaymentInstrumentRequest = NyxOrderPaymentInstrumentRequest()
        // A parser that has not been read yet has no current token, so it is advanced once to
        // reach the first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a field name and moves to its value. After parseField, the
        // skipChildren call passes over any nested object or array the handler did not read. For
        // scalar values that call does nothing.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NyxOrderPaymentInstrumentRequest, fieldName: String?, jsonParser: JsonParser) {
        if ("c_addressstatus" == fieldName) {
            instance.addressStatus = jsonParser.getValueAsString(null)
        } else if ("c_paypalAuthAmount" == fieldName) {
            // A JSON null gives null rather than the 0.0 that getValueAsDouble would return, while
            // a number such as 12.5 is stored as 12.5.
            instance.paypalAuthAmount = if ((jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)) jsonParser.getValueAsDouble() else null
        } else if ("c_paypalOrigination" == fieldName) {
            instance.paypalOrigination = jsonParser.getValueAsString(null)
        } else if ("c_paypalPayerID" == fieldName) {
            instance.paypalPayerId = jsonParser.getValueAsString(null)
        } else if ("c_paypalPayerStatus" == fieldName) {
            instance.paypalPayerStatus = jsonParser.getValueAsString(null)
        } else if ("c_paypalPaymentAction" == fieldName) {
            instance.paypalPaymentAction = jsonParser.getValueAsString(null)
        } else if ("c_paypalToken" == fieldName) {
            instance.paypalToken = jsonParser.getValueAsString(null)
        } else {
            // Any name not listed above, including the inherited fields, is resolved by the parent
            // mapper.
            PARENT_OBJECT_MAPPER.parseField(instance, fieldName, jsonParser)
        }
    }

    /**
     * Null fields are left out rather than written as JSON null, so parsing this output leaves
     * them null again.
     */
    override fun serialize(`object`: NyxOrderPaymentInstrumentRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.addressStatus != null) {
            jsonGenerator.writeStringField("c_addressstatus", `object`.addressStatus)
        }
        if (`object`.paypalAuthAmount != null) {
            jsonGenerator.writeNumberField("c_paypalAuthAmount", `object`.paypalAuthAmount!!.toDouble())
        }
        if (`object`.paypalOrigination != null) {
            jsonGenerator.writeStringField("c_paypalOrigination", `object`.paypalOrigination)
        }
        if (`object`.paypalPayerId != null) {
            jsonGenerator.writeStringField("c_paypalPayerID", `object`.paypalPayerId)
        }
        if (`object`.paypalPayerStatus != null) {
            jsonGenerator.writeStringField("c_paypalPayerStatus", `object`.paypalPayerStatus)
        }
        if (`object`.paypalPaymentAction != null) {
            jsonGenerator.writeStringField("c_paypalPaymentAction", `object`.paypalPaymentAction)
        }
        if (`object`.paypalToken != null) {
            jsonGenerator.writeStringField("c_paypalToken", `object`.paypalToken)
        }
        // Passing false keeps the parent from opening or closing an object of its own, so its
        // fields land inside the object opened above, after the custom ones.
        PARENT_OBJECT_MAPPER.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        /**
         * Looked up once when the companion object is initialised and shared by every parseField
         * and serialize call.
         */
        private val PARENT_OBJECT_MAPPER = LoganSquare.mapperFor(
            OrderPaymentInstrumentRequest::class.java
        )
    }

}
