/*
 * Maps Marker to and from JSON through the same parse and parseField walk, covering image_url,
 * item_id, label and time; id is not one of the keys.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Marker$$JsonObjectMapper` : JsonMapper<Marker>() {
  override fun parse(reader: JsonParser): Marker? {
    // Marker() draws a new random id, so each parsed marker gets a fresh id even when the JSON
    // input is the same.
    val instance = Marker()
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

  override fun parseField(instance: Marker, fieldName: String?, jsonParser: JsonParser) {
    if ("image_url" == fieldName) {
      instance.imageUrl = jsonParser.getValueAsString(null)
    } else if ("item_id" == fieldName) {
      instance.itemId = jsonParser.getValueAsString(null)
    } else if ("label" == fieldName) {
      instance.label = jsonParser.getValueAsString(null)
    } else if ("time" == fieldName) {
      // doubleValue converts any numeric token, so "time": 3 is stored as 3.0.
      instance.time = jsonParser.doubleValue
    }
  }

  override fun serialize(`object`: Marker, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    // Null strings are left out, so parsing the output leaves them at their null defaults.
    if (`object`.imageUrl != null) {
      jsonGenerator.writeStringField("image_url", `object`.imageUrl)
    }
    if (`object`.itemId != null) {
      jsonGenerator.writeStringField("item_id", `object`.itemId)
    }
    if (`object`.label != null) {
      jsonGenerator.writeStringField("label", `object`.label)
    }
    // time needs no null check because it is a non-null Double; an unset marker writes "time":
    // 0.0.
    jsonGenerator.writeNumberField("time", `object`.time)
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }
}
