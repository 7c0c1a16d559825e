/*
 * Converts Links to and from JSON as a LoganSquare mapper over Jackson's streaming parser and
 * generator. parse checks that the stream is on an object, then walks its fields and hands each
 * name and value to parseField. parseField sends the four link keys to one shared Link mapper and
 * ignores any other key. serialize writes only the links that are set, each as a nested object.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Links$$JsonObjectMapper`: JsonMapper<Links>() {
	companion object {
		/**
		 * Looked up once and shared by the parsing and writing of all four links.
		 */
		private val linkMapper = LoganSquare.mapperFor(Link::class.java)
	}
	override fun parse(jsonParser: JsonParser): Links? {
		val instance = Links()
		// Move to the first token if nothing has been read yet
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		// Any value other than an object, such as a string or an array, gives null. skipChildren
		// consumes an array's contents so the caller's stream stays in step.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			// If an unknown key's value is an object or an array, this skips the rest of it so the
			// next loop step lands on a field name. It does nothing after a link that parseField
			// already read.
			jsonParser.skipChildren()
		}
		return instance
	}
	override fun parseField(target: Links, fieldName: String?, jsonParser: JsonParser) {
		if ("first" == fieldName) {
			target.first = linkMapper.parse(jsonParser)
		} else if ("next" == fieldName) {
			target.next = linkMapper.parse(jsonParser)
		} else if ("prev" == fieldName) {
			target.prev = linkMapper.parse(jsonParser)
		} else if ("self" == fieldName) {
			target.self = linkMapper.parse(jsonParser)
		}
	}
	/**
	 * With writeStartAndEnd false, the fields go into an object the caller has already opened.
	 */
	override fun serialize(`object`: Links, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		if (`object`.first != null) {
			jsonGenerator.writeFieldName("first")
			linkMapper.serialize(`object`.first!!, jsonGenerator, true)
		}
		if (`object`.next != null) {
			jsonGenerator.writeFieldName("next")
			linkMapper.serialize(`object`.next!!, jsonGenerator, true)
		}
		if (`object`.prev != null) {
			jsonGenerator.writeFieldName("prev")
			linkMapper.serialize(`object`.prev!!, jsonGenerator, true)
		}
		if (`object`.self != null) {
			jsonGenerator.writeFieldName("self")
			linkMapper.serialize(`object`.self!!, jsonGenerator, true)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
