/*
 * Converts BestMatches to and from JSON for LoganSquare by streaming with Jackson. parse walks the
 * fields of one object and hands each to parseField, which maps the known keys onto the instance
 * and ignores any others. serialize writes only non-null properties, so null fields are left out
 * rather than written as JSON nulls.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `BestMatches$$JsonObjectMapper` : JsonMapper<BestMatches>() {
	override fun parse(jsonParser: JsonParser): BestMatches? {
		var instance: BestMatches? = BestMatches()
		// If the parser has not started yet, it advances to the first token; anything other than
		// an object, such as an array or a string, is skipped and yields null.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}

		// Each loop step reads a key, moves to its value and assigns it; skipChildren then passes
		// over any nested object or array value so the loop resumes at the next key.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: BestMatches?, fieldName: String, jsonParser: JsonParser) {
		if ("bestmatch" == fieldName) {
			// getValueAsString(null) gives null for a JSON null or for a value it cannot render as
			// text.
			instance!!.bestMatch = jsonParser.getValueAsString(null)
		} else if ("brand" == fieldName) {
			instance!!.brand = jsonParser.getValueAsString(null)
		} else if ("colorId" == fieldName) {
			instance!!.colorId = jsonParser.getValueAsString(null)
		} else if ("gamut" == fieldName) {
			instance!!.gamut = jsonParser.getValueAsString(null)
		} else if ("id" == fieldName) {
			// A JSON null becomes a null id; any other value goes through getValueAsInt, which
			// yields 0 when it cannot convert the value.
			instance!!.id = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
		} else if ("option1" == fieldName) {
			instance!!.option1 = jsonParser.getValueAsString(null)
		} else if ("option2" == fieldName) {
			instance!!.option2 = jsonParser.getValueAsString(null)
		} else if ("zone" == fieldName) {
			instance!!.zone = jsonParser.getValueAsString(null)
		}
	}

	@Throws(IOException::class)
	override fun serialize(bestMatches: BestMatches?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		// Passing false lets a caller write these fields inside an object it has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}

		if (bestMatches!!.bestMatch != null) {
			jsonGenerator.writeStringField("bestmatch", bestMatches.bestMatch)
		}
		if (bestMatches.brand != null) {
			jsonGenerator.writeStringField("brand", bestMatches.brand)
		}
		if (bestMatches.colorId != null) {
			jsonGenerator.writeStringField("colorId", bestMatches.colorId)
		}
		if (bestMatches.gamut != null) {
			jsonGenerator.writeStringField("gamut", bestMatches.gamut)
		}
		if (bestMatches.id != null) {
			jsonGenerator.writeNumberField("id", bestMatches.id as Int)
		}
		if (bestMatches.option1 != null) {
			jsonGenerator.writeStringField("option1", bestMatches.option1)
		}
		if (bestMatches.option2 != null) {
			jsonGenerator.writeStringField("option2", bestMatches.option2)
		}
		if (bestMatches.zone != null) {
			jsonGenerator.writeStringField("zone", bestMatches.zone)
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}
}
