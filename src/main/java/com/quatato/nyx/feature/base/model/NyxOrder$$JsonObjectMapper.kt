/*
 * Reads and writes an order that carries extra fields on top of the inherited order data. parse
 * loops over the object's fields. parseField claims the extra keys itself, turning the two arrays
 * into lists through the instrument and shipment mappers, and passes every other key to the parent
 * order mapper so the inherited properties are filled too. serialize mirrors this: it writes the
 * extra fields, then calls the parent mapper with commit false so the inherited fields land inside
 * the same JSON object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.Order

/**
 * @file Extends the data represented by Pivot's Order data mapper.
 */
class `NyxOrder$$JsonObjectMapper` : JsonMapper<NyxOrder>() {
    /**
     * The mappers are looked up once and shared by every call. The parent mapper handles every key
     * this class does not claim.
     */
    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(Order::class.java)
        private val instrumentMapper = LoganSquare.mapperFor(NyxOrderPaymentInstrument::class.java)
        private val shipmentMapper = LoganSquare.mapperFor(NyxShipment::class.java)
    }

    override fun parse(reader: JsonParser): NyxOrder? {
        var instance: NyxOrder? = null
        if (reader.getCurrentToken() == null) reader.nextToken()
        var token = reader.getCurrentToken()

        if (token == JsonToken.START_OBJECT) {
            instance = NyxOrder()
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val name = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, name, reader)
                // When parseField fully reads an array, the current token is END_ARRAY and this
                // does nothing. When a key's value is an unread object or array, this skips to its
                // matching end.
                reader.skipChildren()
            }
        } else {
            reader.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NyxOrder, fieldName: String?, reader: JsonParser) {
        // Keys listed here take precedence over the parent's handling. Any other key, including
        // unknown ones, falls through to the parent mapper's parseField.
        when (fieldName) {
            "creation_date" -> instance.creationDate = reader.getValueAsString(null) // String
            "c_errorCode" -> instance.errorCode = reader.getValueAsString(null) // String
            "payment_instruments" -> when (reader.getCurrentToken()) {
                // Each nextToken moves onto the next element. The instrument mapper reads a whole
                // object and leaves the parser on that object's END_OBJECT, so the loop ends on
                // the array's own END_ARRAY.
                JsonToken.START_ARRAY -> {
                    val temp = ArrayList<NyxOrderPaymentInstrument>()
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        temp.add(instrumentMapper.parse(reader))
                    }
                    instance.nyxPaymentInstruments = temp
                }
                else -> {
                    // A JSON null or any non-array value replaces the list with an empty one, so
                    // the property is never left null.
                    instance.nyxPaymentInstruments = ArrayList()
                }
            }
            "c_orderChannel" -> instance.orderChannel = reader.getValueAsString(null) // String
            "shipments" -> when (reader.getCurrentToken()) {
                JsonToken.START_ARRAY -> {
                    val temp = ArrayList<NyxShipment>()
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        temp.add(shipmentMapper.parse(reader))
                    }
                    instance.shipments = temp
                }
                else -> {
                    instance.shipments = ArrayList<NyxShipment>()
                }
            }
            "c_shippedMethod" -> instance.shippingMethod = reader.getValueAsString(null) // String
            else -> parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxOrder, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.writeStartObject()

        `object`.creationDate?.let { generator.writeStringField("creation_date", it) }
        `object`.errorCode?.let { generator.writeStringField("c_errorCode", it) }
        // The lists are written even when empty, e.g. no instruments gives
        // "payment_instruments":[], while null string fields are left out entirely.
        `object`.nyxPaymentInstruments.let {
            generator.writeFieldName("payment_instruments")
            generator.writeStartArray()
            for (objectItem in it) {
                if (objectItem != null) {
                    instrumentMapper.serialize(objectItem, generator, true)
                }
            }
            generator.writeEndArray()
        }
        `object`.orderChannel?.let { generator.writeStringField("c_orderChannel", it) }
        `object`.shipments.let {
            generator.writeFieldName("shipments")
            generator.writeStartArray()
            for (objectItem in it) {
                if (objectItem != null) {
                    shipmentMapper.serialize(objectItem, generator, true)
                }
            }
            generator.writeEndArray()
        }
        `object`.shippingMethod?.let { generator.writeStringField("c_shippedMethod", it) }

        // With commit false the parent writes its fields without opening a second object, so they
        // join the ones above.
        parentObjectMapper.serialize(`object`, generator, false)

        if (commit) generator.writeEndObject()
    }
}
