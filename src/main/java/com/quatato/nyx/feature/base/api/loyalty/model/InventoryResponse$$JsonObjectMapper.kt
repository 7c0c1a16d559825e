/*
 * Converts InventoryResponse to and from JSON through a streaming Jackson parser and generator,
 * handing each nested object to the mappers LoganSquare holds for Inventory and SearchResponse.
 * parse creates an empty instance, walks the object's fields and routes each value through
 * parseField, which sets the matching property and ignores unknown names. serialize writes only
 * the non-null properties, adding the enclosing braces only when writeStart is true so a caller
 * can write the fields into an object it opened itself.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `InventoryResponse$$JsonObjectMapper` : JsonMapper<InventoryResponse>() {
	private companion object {
		/**
		 * Looked up once when the companion is initialised and shared by every parse and serialize
		 * call.
		 */
		private val SEARCHRESPONSE_MAPPER = LoganSquare.mapperFor(SearchResponse::class.java)
		private val INVENTORY_MAPPER = LoganSquare.mapperFor(Inventory::class.java)
	}

	override fun parse(parser: JsonParser): InventoryResponse? {
		val instance = InventoryResponse()
		// A parser that has not started yet has no current token, so it is moved onto the first
		// one.
		if (parser.getCurrentToken() == null) {
			parser.nextToken()
		}
		if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
			// Any non-object value, such as a bare array or null, is passed over whole so the
			// stream stays aligned, and the result is null.
			parser.skipChildren()
			return null
		}
		// read each field name, move to its value and hand it to parseField
		while (parser.nextToken() !== JsonToken.END_OBJECT) {
			val fieldName = parser.getCurrentName()
			parser.nextToken()
			parseField(instance, fieldName, parser)
			// If parseField left a nested object or array unread, this skips to its end so the
			// next nextToken lands on a field name.
			parser.skipChildren()
		}
		return instance
	}

	override fun parseField(instance: InventoryResponse, fieldName: String?, parser: JsonParser) {
		when {
			"Inventory" == fieldName -> {
				if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
					val collection = arrayListOf<Inventory>()
					while (parser.nextToken() !== JsonToken.END_ARRAY) {
						collection.add(INVENTORY_MAPPER.parse(parser))
					}
					instance.inventory = collection
				} else {
					instance.inventory = emptyList()
				}
			}
			"searchResp" == fieldName -> instance.searchResponse = SEARCHRESPONSE_MAPPER.parse(parser)
		}
	}

	override fun serialize(instance: InventoryResponse, generator: JsonGenerator, writeStart: Boolean) {
		if (writeStart) {
			generator.writeStartObject()
		}
		val lista = instance.inventory
		if (lista != null) {
			generator.writeFieldName("Inventory")
			generator.writeStartArray()
			// Null items are dropped, so a list of three with one null is written as a two-element
			// array.
			for (listItem in lista) {
				if (listItem != null) {
					INVENTORY_MAPPER.serialize(listItem, generator, true)
				}
			}
			generator.writeEndArray()
		}
		val obj_searchResponse = instance.searchResponse
		if (obj_searchResponse != null) {
			generator.writeFieldName("searchResp")
			SEARCHRESPONSE_MAPPER.serialize(obj_searchResponse, generator, true)
		}
		if (writeStart) {
			generator.writeEndObject()
		}
	}

}
