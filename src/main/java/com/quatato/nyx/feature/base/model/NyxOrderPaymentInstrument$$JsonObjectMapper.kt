/*
 * Reads and writes a payment instrument that adds six string fields to the inherited instrument
 * data. parseField claims the six prefixed keys and passes any other key to the parent instrument
 * mapper. serialize writes the non-null extra strings, then lets the parent add its own fields
 * into the same object. parse is the usual token loop: it builds a new instance for each JSON
 * object and returns null for anything else.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.OrderPaymentInstrument

/**
 * @file Extends the data represented by Pivot's Order Payment Instrument data mapper.
 */
class `NyxOrderPaymentInstrument$$JsonObjectMapper` : JsonMapper<NyxOrderPaymentInstrument>() {
    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(OrderPaymentInstrument::class.java)
    }

    override fun parse(reader: JsonParser): NyxOrderPaymentInstrument? {
        var instance: NyxOrderPaymentInstrument? = null
        if (reader.getCurrentToken() == null) reader.nextToken()
        var token = reader.getCurrentToken()

        if (token == JsonToken.START_OBJECT) {
            instance = NyxOrderPaymentInstrument()
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val name = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, name, reader)
                reader.skipChildren()
            }
        } else {
            reader.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NyxOrderPaymentInstrument, fieldName: String?, reader: JsonParser) {
        // getValueAsString(null) yields the text of a scalar value and null for a JSON null, so a
        // null in the input clears the property.
        when (fieldName) {
            "c_cybersourceSubscriptionID" -> instance.cyberSourceSubscriptionId = reader.getValueAsString(null) // String
            "c_paypalOrigination" -> instance.paypalOrigination = reader.getValueAsString(null) // String
            "c_paypalPayerID" -> instance.paypalPayerId = reader.getValueAsString(null) // String
            "c_paypalPayerStatus" -> instance.paypalPayerStatus = reader.getValueAsString(null) // String
            "c_paypalPaymentAction" -> instance.paypalPaymentAction = reader.getValueAsString(null) // String
            "c_paypalToken" -> instance.paypalToken = reader.getValueAsString(null) // String
            else -> parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxOrderPaymentInstrument, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.writeStartObject()

        // A null property is omitted rather than written as JSON null, so a key that was absent
        // stays absent after a round trip.
        `object`.cyberSourceSubscriptionId?.let { generator.writeStringField("c_cybersourceSubscriptionID", it) }
        `object`.paypalOrigination?.let { generator.writeStringField("c_paypalOrigination", it) }
        `object`.paypalPayerId?.let { generator.writeStringField("c_paypalPayerID", it) }
        `object`.paypalPayerStatus?.let { generator.writeStringField("c_paypalPayerStatus", it) }
        `object`.paypalPaymentAction?.let { generator.writeStringField("c_paypalPaymentAction", it) }
        `object`.paypalToken?.let { generator.writeStringField("c_paypalToken", it) }

        // Called after the extra fields and with commit false, so the parent's fields follow them
        // inside this object instead of starting a new one.
        parentObjectMapper.serialize(`object`, generator, false)

        if (commit) generator.writeEndObject()
    }
}
