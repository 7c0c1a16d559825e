/*
 * Reads and writes the JSON form of NyxScanResults with the streaming Jackson parser, and hands
 * each scan result element to the LoganSquare mapper for ScanResult. parse checks for the opening
 * brace and then walks the object field by field. It calls parseField with the parser already on
 * the value and skips any value left unread. serialize writes customerId, scanResults and status
 * in that order and leaves out null values.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `NyxScanResults$$JsonObjectMapper` : JsonMapper<NyxScanResults>() {
	companion object {
		private val scanResultMapper = LoganSquare.mapperFor(ScanResult::class.java)
	}

	override fun parseField(`object`: NyxScanResults, fieldName: String?, pp: JsonParser) {
		when {
			"customerId" == fieldName -> `object`.customerId = pp.getValueAsString(null)
			"scanResults" == fieldName -> {
				// A scanResults value that is not an array, such as null, gives an empty list
				// rather than keeping the old value.
				if (pp.currentToken == JsonToken.START_ARRAY) {
					val list = ArrayList<ScanResult>()
					// Each pass puts the parser on the start of an element. The loop ends with the
					// parser on END_ARRAY, where the caller's skipChildren does nothing.
					while ((pp.nextToken()) != JsonToken.END_ARRAY) {
						val result = scanResultMapper.parse(pp)
						list.add(result)
					}
					`object`.scanResults = list
				} else {
					`object`.scanResults = emptyList()
				}
			}

			"status" == fieldName -> `object`.status = pp.getValueAsString(null)
		}
	}


	@Throws(IOException::class)
	override fun serialize(`object`: NyxScanResults, gen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			gen.writeStartObject()
		}

		if (`object`.customerId != null) {
			gen.writeStringField("customerId", `object`.customerId)
		}
		val lista = `object`.scanResults
		if (lista != null) {
			gen.writeFieldName("scanResults")
			gen.writeStartArray()
			for (listItem in lista) {
				if (listItem != null) {
					scanResultMapper.serialize(listItem, gen, true)
				}
			}
			gen.writeEndArray()
		}

		if (`object`.status != null) {
			gen.writeStringField("status", `object`.status)
		}

		if (writeStartAndEnd) {
			gen.writeEndObject()
		}
	}

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): NyxScanResults? {
		val instance = NyxScanResults()
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}


}
