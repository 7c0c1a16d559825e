/*
 * Converts Options to and from JSON with Jackson streaming calls, mapping rendering to the JSON
 * name question_rendering. The parse loop, the skipping of unknown fields and the omission of null
 * properties work as in the NyxVideo mapper.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `Options$$JsonObjectMapper` : JsonMapper<Options>() {

  @Throws(IOException::class)
  override fun parse(reader: JsonParser): Options? {
    // A field missing from the JSON keeps the constructor default, so singleSelectable stays false
    // unless the JSON holds null or a value.
    val obj = Options()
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
  override fun parseField(obj: Options, fieldName: String?, reader: JsonParser) {
    if ("question_rendering" == fieldName) {
      obj.rendering = reader.getValueAsString(null)
    } else if ("singleSelectable" == fieldName) {
      // An explicit JSON null clears the flag. Other tokens go through Jackson's boolean coercion,
      // where for example a non-zero integer reads as true.
      obj.singleSelectable = if (reader.currentToken != JsonToken.VALUE_NULL) java.lang.Boolean.valueOf(reader.valueAsBoolean) else null
    }
  }

  @Throws(IOException::class)
  override fun serialize(obj: Options, writer: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      writer.writeStartObject()
    }
    if (obj.rendering != null) {
      writer.writeStringField("question_rendering", obj.rendering)
    }
    if (obj.singleSelectable != null) {
      writer.writeBooleanField("singleSelectable", obj.singleSelectable!!)
    }
    if (writeStartAndEnd) {
      writer.writeEndObject()
    }
  }
}
