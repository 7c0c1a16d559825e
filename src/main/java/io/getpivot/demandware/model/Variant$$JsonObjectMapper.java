/*
 * Converts between JSON objects and Variant instances through the LoganSquare JsonMapper contract,
 * over a Jackson streaming parser and generator. parse moves the parser onto the object's start
 * token and walks each field. It hands the value token to parseField, which writes matching keys
 * straight into Variant's protected fields and ignores any other key. serialize reads back through
 * Variant's getters: it leaves out a null link, price, product id or variation map, and always
 * writes orderable.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Variant$$JsonObjectMapper extends JsonMapper<Variant> {

  @Override
  public Variant parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so a non-object input throws it away and
    // returns null.
    Variant instance = new Variant();
    // A fresh parser has no current token, so one advance is needed. A parent mapper that is
    // already on the value token skips this step.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or an array, is skipped whole and yields
    // null rather than an empty Variant.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token; after the nextToken below, the parser sits on that
    // field's value, which is where parseField expects it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past a nested object or array that parseField left unread, such as the value of an
      // unknown key, so the next nextToken lands on the following field name. It does nothing for
      // scalars and for containers already read to their end token.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Variant instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null and for objects or arrays; numbers and
      // booleans come back as text, e.g. 42 becomes "42".
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      // True for JSON true, a non-zero integer or the text "true"; anything else gives false, as
      // does a missing key.
      instance.mOrderable = jsonParser.getValueAsBoolean();
    } else if ("price".equals(fieldName)) {
      // Price stays null for a JSON null instead of becoming 0.0. Other tokens go through
      // getValueAsDouble, so the string "12.5" gives 12.5 and text that is not a number gives 0.0.
      instance.mPrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("product_id".equals(fieldName)) {
      instance.mProductId = jsonParser.getValueAsString(null);
    } else if ("variation_values".equals(fieldName)) {
      // Only a JSON object builds a map; any other token, including null, sets the field to null.
      // For example {"color":"red","size":null} gives {color=red, size=null}.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> map1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // Inside the map the current token is the entry's FIELD_NAME, so getText returns the
          // key.
          String entryName = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(entryName, null);
          } else {
            map1.put(entryName, jsonParser.getValueAsString(null));
          }
        }
        instance.mVariationValues = map1;
      } else {
        instance.mVariationValues = null;
      }
    }
  }

  @Override
  public void serialize(Variant object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object write these fields into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    // orderable is a primitive, so it is always written, as false when it was never set.
    jsonGenerator.writeBooleanField("orderable", object.isOrderable());
    if (object.getPrice() != null) {
      jsonGenerator.writeNumberField("price", object.getPrice().doubleValue());
    }
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    // Map entries with null values are written as explicit JSON nulls, which parseField reads back
    // as null values, so the key survives a round trip.
    Map<String, String> lslocalmVariationValues = object.getVariationValues();
    if (lslocalmVariationValues != null) {
      jsonGenerator.writeFieldName("variation_values");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, String> entry : lslocalmVariationValues.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
