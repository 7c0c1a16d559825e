package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Location$$JsonObjectMapper`: JsonMapper<Location>() {
	override fun parse(jsonParser: JsonParser): Location? {
		val instance = Location()
		// Move to the first token if nothing has been read yet
		if (jsonParser.e() == null) {
			jsonParser.b()
		}
		if (jsonParser.e() != JsonToken.START_OBJECT) {
			jsonParser.c()
			return null
		}
		// Runs once per key until END_OBJECT; keys that parseField does not list are ignored.
		while (jsonParser.b() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.f()
			jsonParser.b()
			parseField(instance, fieldName, jsonParser)
			jsonParser.c()
		}
		return instance
	}
	override fun parseField(target: Location, fieldName: String?, jsonParser: JsonParser) {
		if ("latitude" == fieldName) {
			// An explicit JSON null stays null instead of being read as a number.
			target.latitude = if (jsonParser.e() == JsonToken.VALUE_NULL) { null } else { jsonParser.p() }
		} else if ("longitude" == fieldName) {
			target.longitude = if (jsonParser.e() == JsonToken.VALUE_NULL) { null } else { jsonParser.p() }
		}
	}
	override fun serialize(`object`: Location, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.c()
		}
		// Null coordinates are left out, so parsing this output restores them as null from the
		// defaults.
		if (`object`.latitude != null) {
			jsonGenerator.a("latitude", `object`.latitude!!)
		}
		if (`object`.longitude != null) {
			jsonGenerator.a("longitude", `object`.longitude!!)
		}
		if (writeStartAndEnd) {
			jsonGenerator.d()
		}
	}
}
