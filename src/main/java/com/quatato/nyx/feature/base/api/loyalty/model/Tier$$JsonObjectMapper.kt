package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Tier$$JsonObjectMapper`: JsonMapper<Tier>() {

  /**
   * Returns null unless reader.e() is START_OBJECT. A missing id stays 0 and a missing name stays
   * null.
   */
  override fun parse(reader: JsonParser): Tier? {
    val instance = Tier()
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

  override fun parseField(instance: Tier?, fieldName: String?, reader: JsonParser) {
    if ("id".equals(fieldName)) {
      instance!!.id = reader.n()
    } else if ("name".equals(fieldName)) {
      instance!!.name = reader.a(null as String?)
    }
  }

  /**
   * id is always written, including the default 0, so a Tier parsed without id serializes back
   * with id 0. name is omitted when null.
   */
  override fun serialize(`object`: Tier?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      generator.c()
    }
    generator.a("id", `object`!!.id)
    if (`object`!!.name != null) {
      generator.a("name", `object`!!.name)
    }
    if (writeStartAndEnd) {
      generator.d()
    }
  }
}
