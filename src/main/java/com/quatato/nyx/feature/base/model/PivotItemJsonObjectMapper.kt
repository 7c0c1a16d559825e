/*
 * Converts PivotItem to and from JSON with Jackson streaming calls. parse reads the fields of one
 * object into a fresh PivotItem and ignores unknown names. serialize writes distance and message
 * only when they are set.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `PivotItem$$JsonObjectMapper` : JsonMapper<PivotItem>() {
  @Throws(IOException::class)
  override fun parse(reader: JsonParser): PivotItem? {
    val obj = PivotItem()
    if (reader.currentToken == null) {
      reader.nextToken()
    }
    if (reader.currentToken != JsonToken.START_OBJECT) {
      reader.skipChildren()
      return null
    }
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.currentName
      reader.nextToken()
      parseField(obj, fieldName, reader)
      reader.skipChildren()
    }
    return obj
  }

  @Throws(IOException::class)
  override fun parseField(obj: PivotItem, fieldName: String?, reader: JsonParser) {
    if ("distance" == fieldName) {
      // JSON null gives a null distance. Other values go through Jackson's double coercion, so a
      // numeric string such as "2.5" becomes 2.5.
      obj.distance = if (reader.currentToken != JsonToken.VALUE_NULL) reader.valueAsDouble else null
    } else if ("message" == fieldName) {
      obj.message = reader.getValueAsString(null)
    }
  }

  @Throws(IOException::class)
  override fun serialize(obj: PivotItem, writer: JsonGenerator, writeStartAndEnd: Boolean) {
    // False means the caller has already opened the object and writes the braces itself, so only
    // the fields are emitted here.
    if (writeStartAndEnd) {
      writer.writeStartObject()
    }
    if (obj.distance != null) {
      writer.writeNumberField("distance", obj.distance!!)
    }
    if (obj.message != null) {
      writer.writeStringField("message", obj.message)
    }
    if (writeStartAndEnd) {
      writer.writeEndObject()
    }
  }
}
