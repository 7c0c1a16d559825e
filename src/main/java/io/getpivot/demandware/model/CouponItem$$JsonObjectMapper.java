package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CouponItem$$JsonObjectMapper extends JsonMapper<CouponItem> {
  @Override
  public CouponItem parse(JsonParser jsonParser) throws IOException {
    CouponItem instance = new CouponItem();
    // When e() reports null, b() is called once before the START_OBJECT check.
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Any non-object value yields null instead of a CouponItem.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // c() runs after every field, including names parseField ignores.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(CouponItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("code".equals(fieldName)) {
      instance.mCode = jsonParser.a((String) null);
    } else if ("coupon_item_id".equals(fieldName)) {
      instance.mCouponItemId = jsonParser.a((String) null);
    } else if ("status_code".equals(fieldName)) {
      instance.mStatusCode = jsonParser.a((String) null);
    } else if ("valid".equals(fieldName)) {
      // q() is assigned straight to the primitive, so there is no null case here.
      instance.mValid = jsonParser.q();
    }
  }

  @Override
  public void serialize(CouponItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.getCode() != null) {
      jsonGenerator.a("code", object.getCode());
    }
    if (object.getCouponItemId() != null) {
      jsonGenerator.a("coupon_item_id", object.getCouponItemId());
    }
    if (object.getStatusCode() != null) {
      jsonGenerator.a("status_code", object.getStatusCode());
    }
    // valid is always written, even when false, because a primitive has no null to skip.
    jsonGenerator.a("valid", object.isValid());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
