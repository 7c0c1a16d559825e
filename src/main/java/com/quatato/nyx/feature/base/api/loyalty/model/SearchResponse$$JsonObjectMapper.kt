/*
 * Reads and writes SearchResponse objects as JSON with three string keys, msg, msgCode and status,
 * using a Jackson parser and generator. parse loops over the object's keys and passes each value
 * to parseField. serialize writes only the non-null properties, so an all-null instance becomes {}
 * when the start and end are written.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SearchResponse$$JsonObjectMapper`: JsonMapper<SearchResponse>() {

  /**
   * Returns null unless reader.getCurrentToken() is START_OBJECT. Fields missing from the JSON stay null.
   */
  override fun parse(reader: JsonParser): SearchResponse? {
    val instance = SearchResponse()
    if (reader.getCurrentToken() == null) {
      reader.nextToken()
    }
    if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
      reader.skipChildren()
      return null
    }
    // parseField ignores keys other than the three, and skipChildren then discards any nested
    // object or array such a key held.
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.getCurrentName()
      reader.nextToken()
      parseField(instance, fieldName, reader)
      reader.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: SearchResponse?, fieldName: String?, reader: JsonParser) {
    if ("msg".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null and for an object or array value.
      instance!!.msg = reader.getValueAsString(null)
    } else if ("msgCode".equals(fieldName)) {
      instance!!.msgCode = reader.getValueAsString(null)
    } else if ("status".equals(fieldName)) {
      instance!!.status = reader.getValueAsString(null)
    }
  }

  /**
   * The object must be non-null. With writeStartAndEnd false, only the fields are emitted, into an
   * object the caller already opened.
   */
  override fun serialize(`object`: SearchResponse?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      generator.writeStartObject()
    }
    if (`object`!!.msg != null) {
      generator.writeStringField("msg", `object`!!.msg)
    }
    if (`object`!!.msgCode != null) {
      generator.writeStringField("msgCode", `object`!!.msgCode)
    }
    if (`object`!!.status != null) {
      generator.writeStringField("status", `object`!!.status)
    }
    if (writeStartAndEnd) {
      generator.writeEndObject()
    }
  }
}
