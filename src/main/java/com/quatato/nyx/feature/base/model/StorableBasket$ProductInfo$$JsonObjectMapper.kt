package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `StorableBasket$ProductInfo$$JsonObjectMapper` : JsonMapper<StorableBasket.ProductInfo>() {

    override fun parse(parser: JsonParser): StorableBasket.ProductInfo? {
        val instance = StorableBasket.ProductInfo()
        if (parser.e() == null) {
            parser.b()
        }
        if (parser.e() != JsonToken.START_OBJECT) {
            parser.c()
            return null
        }
        while (parser.b() != JsonToken.END_OBJECT) {
            val fieldName = parser.f()
            parser.b()
            parseField(instance, fieldName, parser)
            parser.c()
        }
        return instance
    }

    /**
     * Unknown field names are ignored. Missing keys keep the defaults: a null id and a quantity of
     * 0.0.
     */
    override fun parseField(instance: StorableBasket.ProductInfo, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "id" -> instance.id = parser.a(null as String?)
            "quantity" -> instance.quantity = parser.p()
        }
    }

    override fun serialize(instance: StorableBasket.ProductInfo, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.c()
        }
        // id is left out when it is null, so reading the output back again gives null. quantity is
        // always written.
        if (instance.id != null) {
            generator.writeStringField("id", instance.id)
        }
        generator.writeNumberField("quantity", instance.quantity)
        if (writeStartAndEnd) {
            generator.d()
        }
    }
}
