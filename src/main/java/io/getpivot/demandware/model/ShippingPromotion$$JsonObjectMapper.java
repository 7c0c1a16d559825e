/*
 * Converts ShippingPromotion objects to and from JSON; all four fields are strings. parse walks
 * one object, passing each key and its value to parseField, and serialize writes back only the
 * fields that are not null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShippingPromotion$$JsonObjectMapper extends JsonMapper<ShippingPromotion> {

  @Override
  public ShippingPromotion parse(JsonParser jsonParser) throws IOException {
    // Input that is not an object, such as a JSON null inside a promotion array, makes this return
    // null instead of the created instance.
    ShippingPromotion instance = new ShippingPromotion();
    if (jsonParser.getCurrentToken() == null) {
      // Steps a fresh parser onto its first token so the opening brace can be checked.
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past nested values under unknown keys, or under known keys holding an object or
      // array, that parseField did not read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ShippingPromotion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("callout_msg".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or for an object or array value; a
      // number is read as its text.
      instance.mCalloutMsg = jsonParser.getValueAsString(null);
    }
    else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    }
    else if ("promotion_id".equals(fieldName)) {
      instance.mPromotionId = jsonParser.getValueAsString(null);
    }
    else if ("promotion_name".equals(fieldName)) {
      instance.mPromotionName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ShippingPromotion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller has opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field leaves its key out, so a promotion with only promotion_id set serializes as a
    // single-key object.
    if (object.getCalloutMsg() != null) {
      jsonGenerator.writeStringField("callout_msg", object.getCalloutMsg());
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getPromotionId() != null) {
      jsonGenerator.writeStringField("promotion_id", object.getPromotionId());
    }
    if (object.getPromotionName() != null) {
      jsonGenerator.writeStringField("promotion_name", object.getPromotionName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
