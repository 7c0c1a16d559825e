/*
 * Reads and writes Location as a JSON object with latitude and longitude keys, following
 * LoganSquare's mapper contract on Jackson's streaming API. parse checks that an object starts at
 * the current token, loops over its fields and hands each to parseField. serialize writes each
 * coordinate only when it is set.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Location$$JsonObjectMapper`: JsonMapper<Location>() {
	override fun parse(jsonParser: JsonParser): Location? {
		val instance = Location()
		// Move to the first token if nothing has been read yet
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Keys other than the two coordinates go through parseField untouched, and skipChildren
		// then steps over any nested object or array they hold.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}
	override fun parseField(target: Location, fieldName: String?, jsonParser: JsonParser) {
		if ("latitude" == fieldName) {
			// A JSON null sets the field to null. Otherwise getValueAsDouble converts the value,
			// so "12.5" gives 12.5 and a value it cannot convert gives 0.0.
			target.latitude = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) { null } else { jsonParser.getValueAsDouble() }
		} else if ("longitude" == fieldName) {
			target.longitude = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) { null } else { jsonParser.getValueAsDouble() }
		}
	}
	override fun serialize(`object`: Location, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		// An unset coordinate is left out rather than written as JSON null, so after a round trip
		// an explicit null becomes a missing key.
		if (`object`.latitude != null) {
			jsonGenerator.writeNumberField("latitude", `object`.latitude!!)
		}
		if (`object`.longitude != null) {
			jsonGenerator.writeNumberField("longitude", `object`.longitude!!)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
