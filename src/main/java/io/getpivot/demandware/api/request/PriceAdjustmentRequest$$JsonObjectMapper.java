/*
 * Converts PriceAdjustmentRequest to and from JSON, passing the nested discount object to the
 * DiscountRequest mapper and handling the five string keys inline. parse loops over the object's
 * fields and hands each name and value to parseField, and serialize writes only the non-null
 * fields. Some fields are set directly and others through the fluent setters; the setters assign
 * the same way, so both routes store the value unchanged.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PriceAdjustmentRequest$$JsonObjectMapper extends JsonMapper<PriceAdjustmentRequest> {
  /**
   * The shared DiscountRequest mapper, fetched once at class load and used in both directions.
   */
  private static final JsonMapper<DiscountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_DISCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(DiscountRequest.class);

  @Override
  public PriceAdjustmentRequest parse(JsonParser jsonParser) throws IOException {
    PriceAdjustmentRequest instance = new PriceAdjustmentRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object returns null, and skipChildren steps over an array so the outer
    // parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For unknown keys that hold objects or arrays, this skips to their end so the loop resumes
      // on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PriceAdjustmentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("discount".equals(fieldName)) {
      // The parser sits on the value's first token, which is where the DiscountRequest mapper's
      // parse starts reading.
      instance.mDiscountRequest = IO_GETPIVOT_DEMANDWARE_API_REQUEST_DISCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("item_id".equals(fieldName)) {
      instance.mItemId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      // The setter returns the instance, but the result is not needed here because it assigns the
      // same object.
      instance.setItemText(jsonParser.getValueAsString(null));
    } else if ("level".equals(fieldName)) {
      instance.mLevel = jsonParser.getValueAsString(null);
    } else if ("promotion_id".equals(fieldName)) {
      instance.setPromotionId(jsonParser.getValueAsString(null));
    } else if ("reason_code".equals(fieldName)) {
      instance.setReasonCode(jsonParser.getValueAsString(null));
    }
  }


  @Override
  public void serialize(PriceAdjustmentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mDiscountRequest != null) {
      // The key is written here, and the nested mapper, called with true, then writes the discount
      // object with its own braces as the value.
      jsonGenerator.writeFieldName("discount");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_DISCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.mDiscountRequest, jsonGenerator, true);
    }
    if (object.mItemId != null) {
      jsonGenerator.writeStringField("item_id", object.mItemId);
    }
    if (object.mItemText != null) {
      jsonGenerator.writeStringField("item_text", object.mItemText);
    }
    if (object.mLevel != null) {
      jsonGenerator.writeStringField("level", object.mLevel);
    }
    if (object.mPromotionId != null) {
      jsonGenerator.writeStringField("promotion_id", object.mPromotionId);
    }
    if (object.mReasonCode != null) {
      jsonGenerator.writeStringField("reason_code", object.mReasonCode);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
