/*
 * Reads and writes ExternalLink objects as JSON through a Jackson stream. parse walks one object's
 * tokens and hands each field name and value to parseField, and serialize writes only the fields
 * that are not null. parse accepts a parser placed either before its first token or on an object's
 * start token.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ExternalLink$$JsonObjectMapper` : JsonMapper<ExternalLink>() {

	override fun parse(parser: JsonParser): ExternalLink? {
		val obj = ExternalLink()
		if (parser.getCurrentToken() == null) {
			parser.nextToken()
		}
		if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
			parser.skipChildren()
			return null
		}
		while (parser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = parser.getCurrentName()
			parser.nextToken()
			parseField(obj, fieldName, parser)
			// Skips any nested object or array value that parseField did not read, so the next
			// nextToken lands on a field name; it does nothing for a string value.
			parser.skipChildren()
		}
		return obj
	}

	override fun parseField(instance: ExternalLink, fieldName: String?, parser: JsonParser) {
		when (fieldName) {
			"href" -> instance.href = parser.getValueAsString(null)
			"label" -> instance.label = parser.getValueAsString(null)
		}
	}

	override fun serialize(
		instance: ExternalLink,
		generator: JsonGenerator,
		writeStartAndEnd: Boolean
	) {
		if (writeStartAndEnd) {
			generator.writeStartObject()
		}
		instance.href?.let {
			generator.writeStringField("href", instance.href)
		}
		instance.label?.let {
			generator.writeStringField("label", instance.label)
		}
		if (writeStartAndEnd) {
			generator.writeEndObject()
		}
	}
}
