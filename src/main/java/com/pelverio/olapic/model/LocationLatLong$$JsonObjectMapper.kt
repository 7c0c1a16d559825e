/*
 * Reads and writes LocationLatLong as a JSON object with the short keys lat and long, following
 * LoganSquare's mapper contract over Jackson's streaming API. parse rejects anything that is not
 * an object, walks the fields and passes each to parseField. serialize writes each coordinate only
 * when it is set.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LocationLatLong$$JsonObjectMapper`: JsonMapper<LocationLatLong>() {
	override fun parse(jsonParser: JsonParser): LocationLatLong? {
		val instance = LocationLatLong()
		// Move to the first token if nothing has been read yet
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Keys other than lat and long are ignored by parseField, and skipChildren skips any
		// object or array under them.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}
	override fun parseField(target: LocationLatLong, fieldName: String?, jsonParser: JsonParser) {
		if ("lat" == fieldName) {
			// A JSON null gives null. Otherwise getValueAsDouble converts the value, so "7" gives
			// 7.0 and a value it cannot convert gives 0.0.
			target.lat = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) { null } else { jsonParser.getValueAsDouble() }
		} else if ("long" == fieldName) {
			target.long = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) { null } else { jsonParser.getValueAsDouble() }
		}
	}
	override fun serialize(`object`: LocationLatLong, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		// A null coordinate is left out, not written as JSON null.
		if (`object`.lat != null) {
			jsonGenerator.writeNumberField("lat", `object`.lat!!)
		}
		if (`object`.long != null) {
			jsonGenerator.writeNumberField("long", `object`.long!!)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
