/*
 * Maps Medium to and from JSON as four flat fields, with no nested mappers. parse walks the
 * object's fields and assigns each through parseField, skipping unknown keys. serialize always
 * writes "default" and writes the three strings only when they are non-null, adding braces only
 * when writeStart is true.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Medium$$JsonObjectMapper` : JsonMapper<Medium>() {

	override fun parse(parser: JsonParser): Medium? {
		val instance = Medium()
		if (parser.getCurrentToken() == null) {
			parser.nextToken()
		}
		if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
			parser.skipChildren()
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

	override fun parseField(instance: Medium, fieldName: String?, parser: JsonParser) {
		when {
			"default" == fieldName -> instance._default = parser.getValueAsBoolean()
			"display_name" == fieldName -> instance.displayName = parser.getValueAsString(null)
			"key" == fieldName -> instance.key = parser.getValueAsString(null)
			"url" == fieldName -> instance.url = parser.getValueAsString(null)
		}
	}

	override fun serialize(instance: Medium, generator: JsonGenerator, writeStart: Boolean) {
		if (writeStart) {
			generator.writeStartObject()
		}
		// Unlike the strings, the flag is never left out, so an empty Medium serializes as
		// {"default":false}.
		generator.writeBooleanField("default", instance._default)
		val string_displayName = instance.displayName
		if (string_displayName != null) {
			generator.writeStringField("display_name", string_displayName)
		}
		val string_key = instance.key
		if (string_key != null) {
			generator.writeStringField("key", string_key)
		}
		val string_url = instance.url
		if (string_url != null) {
			generator.writeStringField("url", string_url)
		}
		if (writeStart) {
			generator.writeEndObject()
		}
	}

}
