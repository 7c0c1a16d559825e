package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Handles only msg, msgCode and status. Any other key in the response sets nothing.
 */
class `SearchResponse$$JsonObjectMapper`: JsonMapper<SearchResponse>() {

  /**
   * Returns null unless reader.e() is START_OBJECT. Fields missing from the JSON stay null.
   */
  override fun parse(reader: JsonParser): SearchResponse? {
    val instance = SearchResponse()
    if (reader.e() == null) {
      reader.b()
    }
    if (reader.e() !== JsonToken.START_OBJECT) {
      reader.c()
      return null
    }
    while (reader.b() != JsonToken.END_OBJECT) {
      val fieldName = reader.f()
      reader.b()
      parseField(instance, fieldName, reader)
      reader.c()
    }
    return instance
  }

  override fun parseField(instance: SearchResponse?, fieldName: String?, reader: JsonParser) {
    if ("msg".equals(fieldName)) {
      instance!!.msg = reader.a(null as String?)
    } else if ("msgCode".equals(fieldName)) {
      instance!!.msgCode = reader.a(null as String?)
    } else if ("status".equals(fieldName)) {
      instance!!.status = reader.a(null as String?)
    }
  }

  /**
   * Null fields are left out entirely, so an all-null SearchResponse writes no keys. A null object
   * throws.
   */
  override fun serialize(`object`: SearchResponse?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      generator.c()
    }
    if (`object`!!.msg != null) {
      generator.a("msg", `object`!!.msg)
    }
    if (`object`!!.msgCode != null) {
      generator.a("msgCode", `object`!!.msgCode)
    }
    if (`object`!!.status != null) {
      generator.a("status", `object`!!.status)
    }
    if (writeStartAndEnd) {
      generator.d()
    }
  }
}
