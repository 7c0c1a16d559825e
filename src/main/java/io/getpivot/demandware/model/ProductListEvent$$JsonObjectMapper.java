/*
 * Maps ProductListEvent to and from JSON. Strings are read directly, and the date field goes to
 * the Date type converter that LoganSquare has registered. parse walks the object's keys through
 * parseField, and serialize writes only the non-null fields back under the same keys.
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

public final class ProductListEvent$$JsonObjectMapper extends JsonMapper<ProductListEvent> {
  /**
   * Fetched on first use and then kept in the static field, so the lookup happens once and not on
   * every parse. The date format is whatever that registered converter uses.
   */
  private static TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProductListEvent parse(JsonParser jsonParser) throws IOException {
    ProductListEvent instance = new ProductListEvent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null. When this is called for ProductList's event key, a JSON
    // null therefore leaves that event null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField left unread, such as an unknown nested
      // key, so the loop resumes on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListEvent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("city".equals(fieldName)) {
      instance.mCity = jsonParser.getValueAsString(null);
    } else if ("country".equals(fieldName)) {
      instance.mCountry = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      instance.mDate = (Date) getDateTypeConverter().parse(jsonParser);
    } else if ("state".equals(fieldName)) {
      instance.mState = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    if (object.getCountry() != null) {
      jsonGenerator.writeStringField("country", object.getCountry());
    }
    if (object.getDate() != null) {
      // The converter writes both the date key and its value, which is why no writeFieldName comes
      // before this call.
      getDateTypeConverter().serialize(object.getDate(), "date", true, jsonGenerator);
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
