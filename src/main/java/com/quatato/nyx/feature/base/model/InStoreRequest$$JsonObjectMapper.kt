/*
 * Maps InStoreRequest to and from JSON with the same object walk as the other mappers: parse hands
 * each field name and value to parseField, and serialize writes action and scanId only when they
 * are non-null.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `InStoreRequest$$JsonObjectMapper` : JsonMapper<InStoreRequest>() {
  override fun parse(reader: JsonParser): InStoreRequest? {
    val instance = InStoreRequest()
    if (reader.currentToken == null) {
      reader.nextToken()
    }
    if (reader.currentToken == JsonToken.START_OBJECT) {
      while (reader.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = reader.currentName
        reader.nextToken()
        parseField(instance, fieldName, reader)
        reader.skipChildren()
      }
    } else {
      reader.skipChildren()
      return null
    }
    return instance
  }

  override fun parseField(instance: InStoreRequest, fieldName: String?, jsonParser: JsonParser) {
    if ("action" == fieldName) {
      instance.action = jsonParser.getValueAsString(null)
    } else if ("scanId" == fieldName) {
      // VALUE_NULL is checked first so a JSON null scanId becomes null instead of being read as an
      // int.
      instance.scanId = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.intValue
    }
  }

  override fun serialize(`object`: InStoreRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (`object`.action != null) {
      jsonGenerator.writeStringField("action", `object`.action)
    }
    // Copied to a local because scanId is a mutable property, which Kotlin will not smart-cast to
    // Int.
    val scanId = `object`.scanId
    if (scanId != null) {
      jsonGenerator.writeNumberField("scanId", scanId)
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
