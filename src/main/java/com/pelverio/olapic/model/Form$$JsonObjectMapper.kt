/*
 * Maps a Form JSON object. The nested "action" object goes to the Link mapper and each element of
 * the "fields" array goes to the Field mapper; both mappers are looked up once in the companion.
 * The key-walking loop matches the other mappers. The property method is read from and written
 * under the key "methods".
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" suffix of the model's class name
class `Form$$JsonObjectMapper` : JsonMapper<Form>() {
	override fun parse(jsonParser: JsonParser): Form? {
		val form = Form()
		return jsonParser.run {
			if (currentToken == null) {
				nextToken()
			}
			if (currentToken != JsonToken.START_OBJECT) {
				skipChildren()
				return null
			}
			while (nextToken() != JsonToken.END_OBJECT) {
				val fieldName = currentName
				nextToken()
				parseField(form, fieldName, this)
				skipChildren()
			}
			return form
		}
	}

	/**
	 * Example: "fields": [{"name":"a"},{"name":"b"}] gives a two-element list, while "fields":
	 * null, or any value that is not an array, gives an empty list.
	 */
	override fun parseField(form: Form?, fieldName: String?, jsonParser: JsonParser) {
		if ("action" == fieldName) {
			form!!.action = linkMapper.parse(jsonParser)
		} else if ("fields" == fieldName) {
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val lstFields = ArrayList<Field>()
				// Each nextToken moves onto the next element's START_OBJECT, and fieldMapper.parse
				// reads up to that element's END_OBJECT. The following call then lands on the next
				// element or on END_ARRAY.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					lstFields.add(fieldMapper.parse(jsonParser))
				}
				form!!.fields = lstFields
			} else {
				form!!.fields = emptyList<Field>()
			}
		} else if ("methods" == fieldName) {
			// The JSON key "methods" fills the singular property method.
			form!!.method = jsonParser.getValueAsString(null)
		} else if ("title" == fieldName) {
			form!!.title = jsonParser.getValueAsString(null)
		}

	}

	override fun serialize(form: Form?, writer: JsonGenerator, writeStartAndEndObject: Boolean) {
		if (writeStartAndEndObject) {
			writer.writeStartObject()
		}

		if (form!!.action != null) {
			writer.writeFieldName("action")
			// true makes the Link mapper write its own braces after the field name.
			linkMapper.serialize(form!!.action!!, writer, true)
		}
		// Because fields has a non-null type, an empty list is still written as "fields": [].
		val lstFields = form!!.fields
		if (lstFields != null) {
			writer.writeFieldName("fields")
			writer.writeStartArray()

			for (field in lstFields) {
				if (field != null)
					fieldMapper.serialize(field, writer, true)
			}

			writer.writeEndArray()
		}
		if (form!!.method != null) {
			writer.writeStringField("methods", form!!.method)
		}
		if (form!!.title != null) {
			writer.writeStringField("title", form!!.title)
		}
		if (writeStartAndEndObject) {
			writer.writeEndObject()
		}
	}

	/**
	 * These mappers are resolved once, when the class loads, and every parse and serialize call
	 * shares them.
	 */
	companion object {
		private val fieldMapper = LoganSquare.mapperFor(Field::class.java)
		private val linkMapper = LoganSquare.mapperFor(Link::class.java)
	}
}
