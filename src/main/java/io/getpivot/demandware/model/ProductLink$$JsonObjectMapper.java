/*
 * Converts ProductLink objects to and from JSON. parse walks a Jackson token stream and hands each
 * key's value to parseField, and serialize writes the same five keys back, leaving out any null
 * field. Keys outside those five are read past and dropped.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductLink$$JsonObjectMapper extends JsonMapper<ProductLink> {
  @Override
  public ProductLink parse(JsonParser jsonParser) throws IOException {
    ProductLink instance = new ProductLink();
    // An unstarted parser has no current token, so it is moved onto the first one before the
    // object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, yields null, and skipChildren passes over an array so
    // the caller's stream stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField did not read, such as an unknown key
      // holding a nested object, so the next step lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("source_product_id".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or a non-scalar value, so those leave
      // the field null.
      instance.mSourceProductId = jsonParser.getValueAsString(null);
    } else if ("source_product_link".equals(fieldName)) {
      instance.mSourceProductLink = jsonParser.getValueAsString(null);
    } else if ("target_product_id".equals(fieldName)) {
      instance.mTargetProductId = jsonParser.getValueAsString(null);
    } else if ("target_product_link".equals(fieldName)) {
      instance.mTargetProductLink = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getSourceProductId() != null) {
      jsonGenerator.writeStringField("source_product_id", object.getSourceProductId());
    }
    if (object.getSourceProductLink() != null) {
      jsonGenerator.writeStringField("source_product_link", object.getSourceProductLink());
    }
    if (object.getTargetProductId() != null) {
      jsonGenerator.writeStringField("target_product_id", object.getTargetProductId());
    }
    if (object.getTargetProductLink() != null) {
      jsonGenerator.writeStringField("target_product_link", object.getTargetProductLink());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
