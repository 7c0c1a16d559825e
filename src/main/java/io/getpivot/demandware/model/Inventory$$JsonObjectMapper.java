/*
 * Converts inventory records between JSON and the model. "ats" and "stock_level" become doubles,
 * the three flags become booleans, "id" becomes a string, and "in_stock_date" goes through the
 * library's registered Date converter. parse steps through one object and passes each field to
 * parseField. serialize writes every numeric and boolean field, but leaves out id and
 * in_stock_date when they are null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Inventory$$JsonObjectMapper extends JsonMapper<Inventory> {
  /**
   * Stays null until the first date is read or written, then is filled by
   * getjava_util_Date_type_converter.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  /**
   * Returns null if the input is not an object, after advancing a parser that has no current token
   * yet. Unknown fields are skipped along with any nested content.
   */
  @Override
  public Inventory parse(JsonParser jsonParser) throws IOException {
    Inventory instance = new Inventory();
    if (jsonParser.getCurrentToken() == null) {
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Inventory instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ats".equals(fieldName)) {
      // getValueAsDouble and getValueAsBoolean fall back to 0.0 and false for values they cannot
      // convert, such as a JSON null. As a result, a null field looks the same as an explicit zero
      // or false.
      instance.mAts = jsonParser.getValueAsDouble();
    } else if ("backorderable".equals(fieldName)) {
      instance.mBackorderable = jsonParser.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("in_stock_date".equals(fieldName)) {
      instance.mInStockDate = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("orderable".equals(fieldName)) {
      instance.mOrderable = jsonParser.getValueAsBoolean();
    } else if ("preorderable".equals(fieldName)) {
      instance.mPreorderable = jsonParser.getValueAsBoolean();
    } else if ("stock_level".equals(fieldName)) {
      instance.mStockLevel = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Inventory object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields are written unconditionally. An inventory parsed from {} therefore
    // serializes with ats 0.0, all three flags false and stock_level 0.0.
    jsonGenerator.writeNumberField("ats", object.getAts());
    jsonGenerator.writeBooleanField("backorderable", object.isBackorderable());
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getInStockDate() != null) {
      getjava_util_Date_type_converter().serialize(object.getInStockDate(), "in_stock_date", true, jsonGenerator);
    }
    jsonGenerator.writeBooleanField("orderable", object.isOrderable());
    jsonGenerator.writeBooleanField("preorderable", object.isPreorderable());
    jsonGenerator.writeNumberField("stock_level", object.getStockLevel());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter on first use and keeps it in the static field for later calls.
   */
  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
