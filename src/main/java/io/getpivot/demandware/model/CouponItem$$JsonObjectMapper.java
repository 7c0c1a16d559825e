/*
 * Turns one JSON object into a CouponItem and back: three string fields plus a boolean valid flag.
 * parse and parseField follow the usual token walk and ignore unknown keys. serialize leaves out
 * null strings but always writes valid.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CouponItem$$JsonObjectMapper extends JsonMapper<CouponItem> {
  @Override
  public CouponItem parse(JsonParser jsonParser) throws IOException {
    // Fields absent from the JSON keep their defaults: null strings and valid false.
    CouponItem instance = new CouponItem();
    // When getCurrentToken() reports null, nextToken() is called once before the START_OBJECT check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren() runs after every field, including names parseField ignores.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CouponItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("code".equals(fieldName)) {
      // getValueAsString(null) keeps a numeric code as its text, so 1234 becomes "1234", and a
      // JSON null leaves mCode null.
      instance.mCode = jsonParser.getValueAsString(null);
    } else if ("coupon_item_id".equals(fieldName)) {
      instance.mCouponItemId = jsonParser.getValueAsString(null);
    } else if ("status_code".equals(fieldName)) {
      // Stored as raw text, so any status string is accepted as it comes.
      instance.mStatusCode = jsonParser.getValueAsString(null);
    } else if ("valid".equals(fieldName)) {
      // getValueAsBoolean() is assigned straight to the primitive, so there is no null case here.
      instance.mValid = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(CouponItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller add these fields to an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCode() != null) {
      jsonGenerator.writeStringField("code", object.getCode());
    }
    if (object.getCouponItemId() != null) {
      jsonGenerator.writeStringField("coupon_item_id", object.getCouponItemId());
    }
    if (object.getStatusCode() != null) {
      jsonGenerator.writeStringField("status_code", object.getStatusCode());
    }
    // Written every time because a primitive has no null state; an item built by create() and
    // never parsed serializes with "valid": false.
    jsonGenerator.writeBooleanField("valid", object.isValid());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
