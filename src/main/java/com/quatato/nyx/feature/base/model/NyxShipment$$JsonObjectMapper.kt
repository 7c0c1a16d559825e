/*
 * Maps NyxShipment to and from JSON by handling its own shipping_method field and handing every
 * other field to the Shipment mapper. When parsing, shipping_method is read as a whole
 * NyxShippingMethod object. When writing, shipping_method is written first and the parent then
 * adds its fields into the same object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.Shipment

import java.io.IOException

class `NyxShipment$$JsonObjectMapper` : JsonMapper<NyxShipment>() {
	companion object {
		private val parentObjectMapper = LoganSquare.mapperFor(Shipment::class.java)
		private val shippingMethodMapper = LoganSquare.mapperFor(NyxShippingMethod::class.java)
	}

	override fun parseField(`object`: NyxShipment, fieldName: String?, pp: JsonParser) {
		if ("shipping_method" == fieldName) {
			`object`.shippingMethod = shippingMethodMapper.parse(pp)
		} else {
			// Fields not handled here go to the parent mapper, so Shipment's fields are filled on
			// this same instance.
			parentObjectMapper.parseField(`object`, fieldName, pp)
		}
	}

	override fun serialize(`object`: NyxShipment, gen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			gen.writeStartObject()
		}
		if (`object`.shippingMethod != null) {
			gen.writeFieldName("shipping_method")
			shippingMethodMapper.serialize(`object`.shippingMethod, gen, true)
		}
		// Passing false keeps the parent from opening a second object, so its fields land next to
		// shipping_method.
		parentObjectMapper.serialize(`object`, gen, false)
		if (writeStartAndEnd) {
			gen.writeEndObject()
		}
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): NyxShipment? {
		val instance =  NyxShipment()
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}


}
