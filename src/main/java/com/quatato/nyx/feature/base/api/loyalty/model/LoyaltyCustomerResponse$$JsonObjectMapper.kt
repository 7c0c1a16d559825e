/*
 * Reads and writes LoyaltyCustomerResponse as JSON, passing the "data" object to the LoganSquare
 * mapper for LoyaltyCustomer and reading "success" itself. parse loops over the object's fields
 * and routes each through parseField. serialize writes only non-null properties and adds braces
 * only when writeStart is true.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LoyaltyCustomerResponse$$JsonObjectMapper` : JsonMapper<LoyaltyCustomerResponse>() {
	private companion object {
		private val LOYALTYCUSTOMER_MAPPER = LoganSquare.mapperFor(LoyaltyCustomer::class.java)
	}

	override fun parse(parser: JsonParser): LoyaltyCustomerResponse? {
		val instance = LoyaltyCustomerResponse()
		// Moves onto the first token when the parser has not started yet.
		if (parser.getCurrentToken() == null) {
			parser.nextToken()
		}
		if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
			parser.skipChildren()
			// Non-object input yields null after its content is skipped.
			return null
		}
		// read each field name, move to its value and hand it to parseField
		while (parser.nextToken() !== JsonToken.END_OBJECT) {
			val fieldName = parser.getCurrentName()
			parser.nextToken()
			parseField(instance, fieldName, parser)
			parser.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: LoyaltyCustomerResponse, fieldName: String?, parser: JsonParser) {
		when {
			"data" == fieldName -> instance.data = LOYALTYCUSTOMER_MAPPER.parse(parser)
			"success" == fieldName -> instance.success = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsBoolean()
		}
	}

	override fun serialize(instance: LoyaltyCustomerResponse, generator: JsonGenerator, writeStart: Boolean) {
		if (writeStart) {
			generator.writeStartObject()
		}
		val obj_data = instance.data
		if (obj_data != null) {
			generator.writeFieldName("data")
			LOYALTYCUSTOMER_MAPPER.serialize(obj_data, generator, true)
		}
		val boolean_success = instance.success
		// A null success leaves the key out entirely instead of writing a JSON null.
		if (boolean_success != null) {
			generator.writeBooleanField("success", boolean_success)
		}
		if (writeStart) {
			generator.writeEndObject()
		}
	}

}
