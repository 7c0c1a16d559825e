/*
 * Converts between a JSON object and a Field, reading and writing its five string properties with
 * Jackson's streaming API. parse checks that the parser is on an object, then walks its keys and
 * hands each value to parseField, which fills the matching property. serialize writes only the
 * properties that are not null, and adds the braces only when asked.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" suffix of the model's class name
class `Field$$JsonObjectMapper` : JsonMapper<Field>() {
	/**
	 * Returns null when the current value is not an object, such as a JSON null or an array, after
	 * skipping that value.
	 */
	override fun parse(jsonParser: JsonParser): Field? {
		val field = Field()
		return jsonParser.run {
			// A parser that has not been read yet has no current token, so it is advanced once to
			// reach the opening brace.
			if (currentToken == null) {
				nextToken()
			}
			if (currentToken != JsonToken.START_OBJECT) {
				skipChildren()
				return null
			}
			// Each pass starts on a FIELD_NAME token, and the nextToken call below moves onto that
			// key's value.
			while (nextToken() != JsonToken.END_OBJECT) {
				val fieldName = currentName
				nextToken()
				parseField(field, fieldName, this)
				// If parseField did not read a nested object or array, for example under an
				// unknown key, this skips it so the loop lands on the next key; for scalar values
				// it does nothing.
				skipChildren()
			}
			return field
		}
	}

	/**
	 * Keys other than these five are ignored. getValueAsString(null) gives null for a JSON null or
	 * for an object or array value.
	 */
	override fun parseField(field: Field?, fieldName: String?, jsonParser: JsonParser) {
		if ("name" == fieldName) {
			field!!.name = jsonParser.getValueAsString(null)
		} else if ("placeholder" == fieldName) {
			field!!.placeholder = jsonParser.getValueAsString(null)
		} else if ("prompt" == fieldName) {
			field!!.prompt = jsonParser.getValueAsString(null)
		} else if ("type" == fieldName) {
			field!!.type = jsonParser.getValueAsString(null)
		} else if ("value" == fieldName) {
			field!!.value = jsonParser.getValueAsString(null)
		}

	}

	/**
	 * Passing false lets a parent mapper write these members into an object it has already opened.
	 */
	override fun serialize(field: Field?, writer: JsonGenerator, writeStartAndEndObject: Boolean) {
		if (writeStartAndEndObject) {
			writer.writeStartObject()
		}

		if (field!!.name != null) {
			writer.writeStringField("name", field.name)
		}
		if (field!!.placeholder != null) {
			writer.writeStringField("placeholder", field.placeholder)
		}
		if (field!!.prompt != null) {
			writer.writeStringField("prompt", field.prompt)
		}
		if (field!!.type != null) {
			writer.writeStringField("type", field.type)
		}
		if (field!!.value != null) {
			writer.writeStringField("value", field.value)
		}
		if (writeStartAndEndObject) {
			writer.writeEndObject()
		}
	}
}
