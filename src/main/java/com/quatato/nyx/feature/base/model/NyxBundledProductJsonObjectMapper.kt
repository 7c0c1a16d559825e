/*
 * Parses and writes NyxBundledProduct with Jackson streaming: the product key goes through the
 * NyxProduct mapper, and every other key is handed to the BundledProduct mapper so inherited
 * fields are filled and written too.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.BundledProduct

class `NyxBundledProduct$$JsonObjectMapper` : JsonMapper<NyxBundledProduct>() {

  override fun parse(reader: JsonParser): NyxBundledProduct? {
    val instance = NyxBundledProduct()
    if (reader.getCurrentToken() == null) {
      reader.nextToken()
    }
    if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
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

  override fun parseField(instance: NyxBundledProduct?, fieldName: String?, reader: JsonParser) {
    if ("product" == fieldName) {
      instance!!.nyxProduct = nyxProductMapper.parse(reader)
    } else {
      // Keys this class does not declare are passed on, so the base mapper decides which of them
      // it knows.
      parentObjectMapper.parseField(instance, fieldName, reader)
    }
  }

  override fun serialize(product: NyxBundledProduct?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject()
    }
    if (product!!.nyxProduct != null) {
      jsonGenerator.writeFieldName("product")
      nyxProductMapper.serialize(product!!.nyxProduct, jsonGenerator, true)
    }

    // Passing false makes the base mapper append its fields inside this object's braces instead of
    // opening its own.
    parentObjectMapper.serialize(product, jsonGenerator, false)
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject()
    }
  }

  companion object {
    /**
     * Looked up once and shared by every call.
     */
    private val parentObjectMapper = LoganSquare.mapperFor(BundledProduct::class.java)
    private val nyxProductMapper = LoganSquare.mapperFor(NyxProduct::class.java)
  }
}
