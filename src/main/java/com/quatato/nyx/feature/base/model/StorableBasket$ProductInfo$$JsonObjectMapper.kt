/*
 * Reads and writes a basket product entry as a JSON object with an "id" string and a "quantity"
 * number, using Jackson streaming calls under LoganSquare. parse walks the object key by key and
 * hands each value to parseField, while serialize emits the same two keys.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `StorableBasket$ProductInfo$$JsonObjectMapper` : JsonMapper<StorableBasket.ProductInfo>() {

    override fun parse(parser: JsonParser): StorableBasket.ProductInfo? {
        val instance = StorableBasket.ProductInfo()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Input that is not an object, such as a bare value or an array, is skipped whole and
        // gives null instead of an instance.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // For an unknown key holding an object or array, this skips the rest of it so the loop
            // resumes at the next field name.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StorableBasket.ProductInfo, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "id" -> instance.id = parser.getValueAsString(null)
            "quantity" -> instance.quantity = parser.getValueAsDouble()
        }
    }

    override fun serialize(instance: StorableBasket.ProductInfo, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (instance.id != null) {
            generator.writeStringField("id", instance.id)
        }
        // Quantity is a primitive double, so it is written even when never set, as 0.0, while a
        // null id is left out.
        generator.writeNumberField("quantity", instance.quantity)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
