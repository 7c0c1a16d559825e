/*
 * Maps NyxBasket to and from JSON. The mapper handles the added keys itself and passes every other
 * key to the Basket mapper, so one JSON object fills both the inherited and the added properties.
 * parse loops over the object's keys into parseField. serialize writes the added properties, then
 * lets the parent mapper append the inherited ones to the same object. Payment instruments are
 * parsed and written element by element through the NyxOrderPaymentInstrument mapper.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.Basket

import java.io.IOException

class `NyxBasket$$JsonObjectMapper` : JsonMapper<NyxBasket>() {

    companion object {
        /**
         * Both mappers are looked up once and shared by every parse and serialize call.
         */
        private val parentObjectMapper = LoganSquare.mapperFor(Basket::class.java)
        private val nyxOrderPaymentInstrumentMapper = LoganSquare.mapperFor(NyxOrderPaymentInstrument::class.java)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): NyxBasket? {
        var instance: NyxBasket? = NyxBasket()

        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }

        // Non-object input is skipped and returns null rather than an empty basket.
        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }

        while (reader.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = reader.getCurrentName()
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Skips any nested value that parseField left unread, so the loop resumes at the next
            // key.
            reader.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: NyxBasket, fieldName: String?, reader: JsonParser) {
        if ("c_available_shipping_methods_json" == fieldName) {
            instance.availableShippingMethodsJson = reader.getValueAsString(null)
        } else if ("c_cybersourceSignature" == fieldName) {
            instance.cyberSourceSignature = reader.getValueAsString(null)
        } else if ("payment_instruments" == fieldName) {
            // Each nextToken moves to the first token of the next element, and the element mapper
            // is handed the parser there. A key holding null or any other non-array value gives an
            // empty list instead.
            if (reader.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<NyxOrderPaymentInstrument>()
                while (reader.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(nyxOrderPaymentInstrumentMapper.parse(reader))
                }
                instance.nyxPaymentInstruments = list
            } else {
                instance.nyxPaymentInstruments = ArrayList()
            }
        } else if ("c_orderChannel" == fieldName) {
            instance.orderChannel = reader.getValueAsString(null)
        } else if ("c_cancel_url" == fieldName) {
            instance.paypalCancelUrl = reader.getValueAsString(null)
        } else if ("c_return_url" == fieldName) {
            instance.paypalReturnUrl = reader.getValueAsString(null)
        } else if ("c_paypal_url" == fieldName) {
            instance.paypalUrl = reader.getValueAsString(null)
        } else if ("c_pivotExtension" == fieldName) {
            instance.pivotExtensionJson = reader.getValueAsString(null)
        } else if ("c_remaining_order_total" == fieldName) {
            // getValueAsDouble would turn a JSON null into 0.0, so null is checked first: a null
            // value stays null, while 12.5 becomes 12.5.
            instance.remainingOrderTotal = if (reader.getCurrentToken() === JsonToken.VALUE_NULL) null else reader.getValueAsDouble()
        } else {
            // Every key not matched above, including the inherited Basket fields, is resolved by
            // the Basket mapper. payment_instruments never reaches it, because it is matched here.
            parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: NyxBasket, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.availableShippingMethodsJson != null) {
            jsonGenerator.writeStringField("c_available_shipping_methods_json", `object`.availableShippingMethodsJson)
        }

        if (`object`.cyberSourceSignature != null) {
            jsonGenerator.writeStringField("c_cybersourceSignature", `object`.cyberSourceSignature)
        }

        val paymentInstruments = `object`.nyxPaymentInstruments
        if (paymentInstruments != null) {
            jsonGenerator.writeFieldName("payment_instruments")

            jsonGenerator.writeStartArray()
            for (instrument in paymentInstruments) {
                // Null entries are dropped, so a list [a, null, b] is written as a two-element
                // array.
                if (instrument != null) {
                    nyxOrderPaymentInstrumentMapper.serialize(instrument, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (`object`.orderChannel != null) {
            jsonGenerator.writeStringField("c_orderChannel", `object`.orderChannel)
        }

        if (`object`.paypalCancelUrl != null) {
            jsonGenerator.writeStringField("c_cancel_url", `object`.paypalCancelUrl)
        }

        if (`object`.paypalReturnUrl != null) {
            jsonGenerator.writeStringField("c_return_url", `object`.paypalReturnUrl)
        }

        if (`object`.paypalUrl != null) {
            jsonGenerator.writeStringField("c_paypal_url", `object`.paypalUrl)
        }

        if (`object`.pivotExtensionJson != null) {
            jsonGenerator.writeStringField("c_pivotExtension", `object`.pivotExtensionJson)
        }

        if (`object`.remainingOrderTotal != null) {
            jsonGenerator.writeNumberField("c_remaining_order_total", `object`.remainingOrderTotal!!.toDouble())
        }

        // Passing false stops the parent mapper from opening or closing its own object, so its
        // fields land inside the object started above. This call must come before writeEndObject.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
