/*
 * Maps Tier to and from JSON objects with the keys id and name through Jackson's streaming parser
 * and generator. parse feeds each key and its value token to parseField, then skips anything that
 * parseField left unread. serialize always emits id, because it is a non-null Int, and emits name
 * only when it is set.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Tier$$JsonObjectMapper`: JsonMapper<Tier>() {

  /**
   * Returns null unless reader.getCurrentToken() is START_OBJECT. A missing id stays 0 and a missing name stays
   * null.
   */
  override fun parse(reader: JsonParser): Tier? {
    val instance = Tier()
    if (reader.getCurrentToken() == null) {
      reader.nextToken()
    }
    if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
      reader.skipChildren()
      return null
    }
    while (reader.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = reader.getCurrentName()
      reader.nextToken()
      parseField(instance, fieldName, reader)
      reader.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: Tier?, fieldName: String?, reader: JsonParser) {
    if ("id".equals(fieldName)) {
      // getValueAsInt gives 0 for JSON null or for text that is not a number, so such an id cannot
      // be told apart from a missing one.
      instance!!.id = reader.getValueAsInt()
    } else if ("name".equals(fieldName)) {
      instance!!.name = reader.getValueAsString(null)
    }
  }

  override fun serialize(`object`: Tier?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      generator.writeStartObject()
    }
    // id is written even when it is 0, so a Tier parsed from {} serializes as {"id":0}.
    generator.writeNumberField("id", `object`!!.id)
    if (`object`!!.name != null) {
      generator.writeStringField("name", `object`!!.name)
    }
    if (writeStartAndEnd) {
      generator.writeEndObject()
    }
  }
}
