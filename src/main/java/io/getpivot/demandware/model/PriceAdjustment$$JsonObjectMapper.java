/*
 * Converts PriceAdjustment objects to and from JSON as a LoganSquare JsonMapper. parse loops over
 * one JSON object's keys and hands each to parseField. parseField fills strings, booleans and the
 * price directly, passes applied_discount to the Discount mapper and passes creation_date to the
 * Date type converter registered with LoganSquare. serialize writes the fields back. Null objects
 * and strings are omitted, but the boolean and double fields are always written.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

//Android generated LoganSquare Parser
public final class PriceAdjustment$$JsonObjectMapper extends JsonMapper<PriceAdjustment> {
  /**
   * The Date converter is not fetched when the class loads; getjava_util_Date_type_converter looks
   * it up on first use and keeps it here.
   */
  private static TypeConverter<Date> java_util_Date_type_converter;
  /**
   * The Discount mapper is looked up once, when this class loads.
   */
  private static final JsonMapper<Discount> IO_GETPIVOT_DEMANDWARE_MODEL_DISCOUNT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Discount.class);

  /**
   * Returns null after skipping the value when it is not a JSON object. After each key,
   * skipChildren steps over any nested value left unread.
   */
  public PriceAdjustment parse(JsonParser parser) throws IOException {
    PriceAdjustment instance = new PriceAdjustment();
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();
      parseField(instance, fieldName, parser);
      parser.skipChildren();
    }
    return instance;
  }

  public void parseField(PriceAdjustment instance, String fieldName, JsonParser parser) throws IOException {
      if ("applied_discount".equals(fieldName)) {
          instance.mAppliedDiscount = IO_GETPIVOT_DEMANDWARE_MODEL_DISCOUNT__JSONOBJECTMAPPER.parse(parser);
      } else if ("coupon_code".equals(fieldName)) {
          instance.mCouponCode = parser.getValueAsString(null);
      } else if ("created_by".equals(fieldName)) {
          instance.mCreatedBy = parser.getValueAsString(null);
      } else if ("creation_date".equals(fieldName)) {
          // How the date text is read depends on whichever Date converter LoganSquare has
          // registered, not on this class.
          instance.mCreationDate = getjava_util_Date_type_converter().parse(parser);
      } else if ("custom".equals(fieldName)) {
          // getValueAsBoolean gives true for JSON true, a non-zero integer or the string "true",
          // and false for other values, including null. A missing key leaves the field at its Java
          // default, false.
          instance.mCustom = parser.getValueAsBoolean();
      } else if ("item_text".equals(fieldName)) {
          instance.mItemText = parser.getValueAsString(null);
      } else if ("manual".equals(fieldName)) {
          instance.mManual = parser.getValueAsBoolean();
      } else if ("price".equals(fieldName)) {
          // getValueAsDouble gives 0.0 for JSON null or for text that is not numeric, so a price
          // of 0.0 cannot be told apart from a bad value.
          instance.mPrice = parser.getValueAsDouble();
      } else if ("price_adjustment_id".equals(fieldName)) {
          instance.mPriceAdjustmentId = parser.getValueAsString(null);
      } else if ("promotion_id".equals(fieldName)) {
          instance.mPromotionId = parser.getValueAsString(null);
      } else if ("promotion_link".equals(fieldName)) {
          instance.mPromotionLink = parser.getValueAsString(null);
      } else if ("reason_code".equals(fieldName)) {
          instance.mReasonCode = parser.getValueAsString(null);
      }
  }

  public void serialize(PriceAdjustment object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    if (object.getAppliedDiscount() != null) {
      generator.writeFieldName("applied_discount");
      IO_GETPIVOT_DEMANDWARE_MODEL_DISCOUNT__JSONOBJECTMAPPER.serialize(object.getAppliedDiscount(), generator, true);
    }
    if (object.getCouponCode() != null) {
      generator.writeStringField("coupon_code", object.getCouponCode());
    }
    if (object.getCreatedBy() != null) {
      generator.writeStringField("created_by", object.getCreatedBy());
    }
    if (object.getCreationDate() != null) {
      // The converter writes the creation_date key and the value itself; the true flag asks it to
      // include the key.
      getjava_util_Date_type_converter().serialize(object.getCreationDate(), "creation_date", true, generator);
    }
    // custom, manual and price are primitives with no null state, so they are always written. A
    // default instance still serializes as custom false, manual false and price 0.0.
    generator.writeBooleanField("custom", object.isCustom());
    if (object.getItemText() != null) {
      generator.writeStringField("item_text", object.getItemText());
    }
    generator.writeBooleanField("manual", object.isManual());
    generator.writeNumberField("price", object.getPrice());
    if (object.getPriceAdjustmentId() != null) {
      generator.writeStringField("price_adjustment_id", object.getPriceAdjustmentId());
    }
    if (object.getPromotionId() != null) {
      generator.writeStringField("promotion_id", object.getPromotionId());
    }
    if (object.getPromotionLink() != null) {
      generator.writeStringField("promotion_link", object.getPromotionLink());
    }
    if (object.getReasonCode() != null) {
      generator.writeStringField("reason_code", object.getReasonCode());
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }

  /**
   * Looks up the converter on the first call and returns the cached one after that.
   */
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
    	java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }
}
