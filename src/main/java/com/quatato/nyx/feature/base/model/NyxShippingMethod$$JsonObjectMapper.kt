/*
 * Maps NyxShippingMethod to and from JSON: the c_trackingURL string is handled here and every
 * other field goes to the ShippingMethod mapper. parse requires an opening brace and otherwise
 * skips the value and returns null. It calls parseField for each field with the parser positioned
 * on that field's value.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.ShippingMethod

import java.io.IOException

class `NyxShippingMethod$$JsonObjectMapper` : JsonMapper<NyxShippingMethod>() {
	companion object {
		private val parentObjectMapper = LoganSquare.mapperFor(ShippingMethod::class.java)
	}

	override fun parseField(`object`: NyxShippingMethod, fieldName: String?, pp: JsonParser) {
		if ("c_trackingURL" == fieldName) {
			// A JSON null gives a null trackingUrl, which serialize then leaves out.
			`object`.trackingUrl = pp.getValueAsString(null)
		} else {
			parentObjectMapper.parseField(`object`, fieldName, pp)
		}
	}

	override fun serialize(`object`: NyxShippingMethod, gen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			gen.writeStartObject()
		}

		if (`object`.trackingUrl != null) {
			gen.writeStringField("c_trackingURL", `object`.trackingUrl)
		}
		parentObjectMapper.serialize(`object`, gen, false)
		if (writeStartAndEnd) {
			gen.writeEndObject()
		}
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): NyxShippingMethod? {
		val instance = NyxShippingMethod()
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
			// Skips a nested object or array that parseField did not consume, so the next token is
			// the following field name.
			jsonParser.skipChildren()
		}
		return instance
	}


}
