/*
 * Reads and writes MediaLinksWrapper as a JSON object whose one known key, _links, holds a nested
 * Links object. parse checks for an object, walks its fields and passes each to parseField.
 * parseField hands _links to the shared Links mapper. serialize writes _links only when it is set
 * and lets the Links mapper write the nested braces.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `MediaLinksWrapper$$JsonObjectMapper`: JsonMapper<MediaLinksWrapper>() {
	companion object {
		/**
		 * Looked up once and used for both reading and writing the nested links.
		 */
		private val linksMapper = LoganSquare.mapperFor(Links::class.java)
	}
	override fun parse(jsonParser: JsonParser): MediaLinksWrapper? {
		val instance = MediaLinksWrapper()
		// Move to the first token if nothing has been read yet
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Each key other than _links is skipped whole by skipChildren, so the loop moves on to the
		// next field name.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}
	override fun parseField(target: MediaLinksWrapper, fieldName: String?, jsonParser: JsonParser) {
		// The Links mapper reads the whole nested object. A value that is not an object there,
		// such as null or a string, leaves links null.
		if ("_links" == fieldName) {
			target.links = linksMapper.parse(jsonParser)
		}
	}
	override fun serialize(`object`: MediaLinksWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		if (`object`.links != null) {
			jsonGenerator.writeFieldName("_links")
			linksMapper.serialize(`object`.links!!, jsonGenerator, true)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
