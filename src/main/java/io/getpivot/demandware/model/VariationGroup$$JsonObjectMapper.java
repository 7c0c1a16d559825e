/*
 * Maps JSON objects to VariationGroup and back, with the same keys as the Variant mapper but a
 * primitive double price. parse moves onto the object, walks its fields and passes each value
 * token to parseField; unknown keys are skipped. serialize always writes orderable and price, and
 * writes link, product id and the variation map only when they are non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class VariationGroup$$JsonObjectMapper extends JsonMapper<VariationGroup> {

  @Override
  public VariationGroup parse(JsonParser jsonParser) throws IOException {
    VariationGroup instance = new VariationGroup();
    // Advances a fresh parser to its first token; a parent mapper already on the value skips this.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, including JSON null, yields null rather than an empty group.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name; the nextToken below moves onto its value for parseField.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unread nested container, such as an unknown key's object, so the next field name
      // comes up next.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VariationGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      instance.mOrderable = jsonParser.getValueAsBoolean();
    } else if ("price".equals(fieldName)) {
      // getValueAsDouble gives 0.0 for JSON null or for text that is not a number, so a null price
      // ends up as 0.0. The string "19.99" still gives 19.99, and a missing key leaves the default
      // 0.0.
      instance.mPrice = jsonParser.getValueAsDouble();
    } else if ("product_id".equals(fieldName)) {
      instance.mProductId = jsonParser.getValueAsString(null);
    } else if ("variation_values".equals(fieldName)) {
      // Only a JSON object builds a map; any other token, including null, sets the field to null.
      // For example {"size":"M","width":null} gives {size=M, width=null}.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> map1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // The current token is the entry's FIELD_NAME here, so getText returns the key.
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
  public void serialize(VariationGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    jsonGenerator.writeBooleanField("orderable", object.isOrderable());
    // Always written because price is a primitive, so a group parsed without a price serializes
    // with a price of 0.0.
    jsonGenerator.writeNumberField("price", object.getPrice());
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    Map<String, String> lslocalmVariationValues = object.getVariationValues();
    if (lslocalmVariationValues != null) {
      jsonGenerator.writeFieldName("variation_values");
      jsonGenerator.writeStartObject();
      // Null map values are written as explicit JSON nulls, which parseField stores back as null
      // values.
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
