/*
 * Converts Inventory objects to and from JSON with the Jackson streaming parser and generator
 * handed in through LoganSquare's JsonMapper. parse checks that the input is an object, walks its
 * key/value pairs and passes each value to parseField, which sets the matching property on one
 * shared instance; serialize writes the same keys back. Unknown keys are ignored. Missing Ints
 * stay 0 but are always written, while null strings are omitted, so a round trip can add
 * zero-valued number fields.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `Inventory$$JsonObjectMapper` : JsonMapper<Inventory>() {
    @Throws(IOException::class)
    override fun parse(jp: JsonParser): Inventory? {
        // Built before the token check, so it is simply dropped when the input is not an object.
        var instance: Inventory? = Inventory()
        // A fresh parser has no current token; one nextToken lands on the first token, while a
        // parser already positioned by an enclosing mapper is left alone.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // Anything but an object yields null. For an array, skipChildren moves past its whole
        // content so an enclosing parse stays aligned; for a scalar, a JSON null or empty input it
        // does nothing.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass starts on a key, and one nextToken moves to its value. After parseField, any
        // object or array value is skipped so the next pass starts on a key again. For example, an
        // unknown key with value {"a":1} matches nothing in parseField and is skipped whole.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance!!, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Inventory?, fieldName: String?, jp: JsonParser) {
        // Keys match exactly, so "binId" sets nothing. A repeated key overwrites the earlier
        // value. getValueAsInt gives 0 for values it cannot read as a number, and
        // getValueAsString(null) gives null for a JSON null, object or array.
        when (fieldName) {
            "available" -> instance!!.available = jp.getValueAsInt()
            "BinId" -> instance!!.binId = jp.getValueAsString(null)
            "countryCode" -> instance!!.countryCode = jp.getValueAsString(null)
            "currency" -> instance!!.currency = jp.getValueAsString(null)
            "CustomerOrdered" -> instance!!.customerOrdered = jp.getValueAsInt()
            "distance" -> instance!!.distance = jp.getValueAsInt()
            "floor" -> instance!!.floor = jp.getValueAsInt()
            "InventoryQty1" -> instance!!.inventoryQty1 = jp.getValueAsInt()
            "InventoryQty2" -> instance!!.inventoryQty2 = jp.getValueAsInt()
            "InventoryQty4" -> instance!!.inventoryQty4 = jp.getValueAsInt()
            "InventoryQty5" -> instance!!.inventoryQty5 = jp.getValueAsInt()
            "ItemType" -> instance!!.itemType = jp.getValueAsString(null)
            "locationName" -> instance!!.locationName = jp.getValueAsString(null)
            "MerchantID" -> instance!!.merchantID = jp.getValueAsString(null)
            "onHand" -> instance!!.onHand = jp.getValueAsInt()
            "partNumber" -> instance!!.partNumber = jp.getValueAsString(null)
            "PickupEnabled" -> instance!!.pickupEnabled = jp.getValueAsString(null)
            "retailPrice" -> instance!!.retailPrice = jp.getValueAsInt()
            "STHEnabled" -> instance!!.sTHEnabled = jp.getValueAsString(null)
            "safetyStock" -> instance!!.safetyStock = jp.getValueAsInt()
            "sku" -> instance!!.sku = jp.getValueAsString(null)
            "SupplierOrdered" -> instance!!.supplierOrdered = jp.getValueAsInt()
            "SupplierReturned" -> instance!!.supplierReturned = jp.getValueAsInt()
            "TransferReserved" -> instance!!.transferReserved = jp.getValueAsInt()
            "Transfered" -> instance!!.transfered = jp.getValueAsInt()
            "upc" -> instance!!.upc = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Inventory?, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false writes only the fields, so a caller can add them into an object it opened
        // itself.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }

        jgen.writeNumberField("available", `object`!!.available)

        // String fields are written only when non-null, so a null reads back as the property's
        // default null.
        if (`object`.binId != null) {
            jgen.writeStringField("BinId", `object`.binId)
        }

        if (`object`.countryCode != null) {
            jgen.writeStringField("countryCode", `object`.countryCode)
        }

        if (`object`.currency != null) {
            jgen.writeStringField("currency", `object`.currency)
        }

        jgen.writeNumberField("CustomerOrdered", `object`.customerOrdered)

        jgen.writeNumberField("distance", `object`.distance)

        jgen.writeNumberField("floor", `object`.floor)

        jgen.writeNumberField("InventoryQty1", `object`.inventoryQty1)

        jgen.writeNumberField("InventoryQty2", `object`.inventoryQty2)

        jgen.writeNumberField("InventoryQty4", `object`.inventoryQty4)

        jgen.writeNumberField("InventoryQty5", `object`.inventoryQty5)

        if (`object`.itemType != null) {
            jgen.writeStringField("ItemType", `object`.itemType)
        }

        if (`object`.locationName != null) {
            jgen.writeStringField("locationName", `object`.locationName)
        }

        if (`object`.merchantID != null) {
            jgen.writeStringField("MerchantID", `object`.merchantID)
        }

        jgen.writeNumberField("onHand", `object`.onHand)

        if (`object`.partNumber != null) {
            jgen.writeStringField("partNumber", `object`.partNumber)
        }

        if (`object`.pickupEnabled != null) {
            jgen.writeStringField("PickupEnabled", `object`.pickupEnabled)
        }

        jgen.writeNumberField("retailPrice", `object`.retailPrice)

        if (`object`.sTHEnabled != null) {
            jgen.writeStringField("STHEnabled", `object`.sTHEnabled)
        }

        jgen.writeNumberField("safetyStock", `object`.safetyStock)

        if (`object`.sku != null) {
            jgen.writeStringField("sku", `object`.sku)
        }

        jgen.writeNumberField("SupplierOrdered", `object`.supplierOrdered)

        jgen.writeNumberField("SupplierReturned", `object`.supplierReturned)

        jgen.writeNumberField("TransferReserved", `object`.transferReserved)

        jgen.writeNumberField("Transfered", `object`.transfered)

        if (`object`.upc != null) {
            jgen.writeStringField("upc", `object`.upc)
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
