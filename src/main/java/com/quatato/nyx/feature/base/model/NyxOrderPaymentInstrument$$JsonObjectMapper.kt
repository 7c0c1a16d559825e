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
        if (reader.e() == null) reader.b()
        var token = reader.e()

        // Non-object input returns null instead of an empty instrument.
        if (token == JsonToken.START_OBJECT) {
            instance = NyxOrderPaymentInstrument()
            while (reader.b() != JsonToken.END_OBJECT) {
                val name = reader.f()
                reader.b()
                parseField(instance, name, reader)
                reader.c()
            }
        } else {
            reader.c()
        }
        return instance
    }

    /**
     * The six c_ keys set fields here. Anything else goes to OrderPaymentInstrument's mapper on
     * the same instance.
     */
    override fun parseField(instance: NyxOrderPaymentInstrument, fieldName: String?, reader: JsonParser) {
        when (fieldName) {
            "c_cybersourceSubscriptionID" -> instance.cyberSourceSubscriptionId = reader.a(null as String?) // String
            "c_paypalOrigination" -> instance.paypalOrigination = reader.a(null as String?) // String
            "c_paypalPayerID" -> instance.paypalPayerId = reader.a(null as String?) // String
            "c_paypalPayerStatus" -> instance.paypalPayerStatus = reader.a(null as String?) // String
            "c_paypalPaymentAction" -> instance.paypalPaymentAction = reader.a(null as String?) // String
            "c_paypalToken" -> instance.paypalToken = reader.a(null as String?) // String
            else -> parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxOrderPaymentInstrument, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.c()

        // Each null string is left out of the output rather than written as JSON null.
        `object`.cyberSourceSubscriptionId?.let { generator.a("c_cybersourceSubscriptionID", it) }
        `object`.paypalOrigination?.let { generator.a("c_paypalOrigination", it) }
        `object`.paypalPayerId?.let { generator.a("c_paypalPayerID", it) }
        `object`.paypalPayerStatus?.let { generator.a("c_paypalPayerStatus", it) }
        `object`.paypalPaymentAction?.let { generator.a("c_paypalPaymentAction", it) }
        `object`.paypalToken?.let { generator.a("c_paypalToken", it) }

        // Parent fields are written after these, into the same object. false leaves the commit
        // steps to this method.
        parentObjectMapper.serialize(`object`, generator, false)

        if (commit) generator.d()
    }
}
