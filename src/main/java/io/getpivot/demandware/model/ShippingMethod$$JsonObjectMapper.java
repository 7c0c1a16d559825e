/*
 * Converts ShippingMethod objects to and from JSON. parse reads one JSON object field by field
 * through parseField, which fills the description, id, name, price and promotion list and ignores
 * other keys. serialize writes them back under the same keys and hands each shipping promotion to
 * the ShippingPromotion mapper held in a static field.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShippingMethod$$JsonObjectMapper extends JsonMapper<ShippingMethod> {
  private static final JsonMapper<ShippingPromotion> SHIPPING_PROMOTION_MAPPER = LoganSquare.mapperFor(ShippingPromotion.class);

  @Override
  public ShippingMethod parse(JsonParser jsonParser) throws IOException {
    // Created before the token check; input that is not an object returns null.
    ShippingMethod instance = new ShippingMethod();
    // Advances a parser that has not started, so the method works on a new parser and on one a
    // parent mapper has placed at an opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Skips the unexpected value whole, leaving a parent's parser after it.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over any nested object or array that parseField left unread.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ShippingMethod instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    }
    else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    }
    else if ("price".equals(fieldName)) {
      // Gives 0.0 when the value is a JSON null or text that is not a number.
      instance.mPrice = jsonParser.getValueAsDouble();
    }
    else if ("shipping_promotions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ShippingPromotion> collection1 = new ArrayList<ShippingPromotion>();
        // Each promotion is parsed from its opening token; a JSON null element becomes a null
        // entry in the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(SHIPPING_PROMOTION_MAPPER.parse(jsonParser));
        }
        instance.mShippingPromotions = collection1;
      } else {
        // A null or other non-array value leaves the list null.
        instance.mShippingPromotions = null;
      }
    }
  }

  @Override
  public void serialize(ShippingMethod object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these fields into an already open object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    // Price is always written, so a method made by ShippingMethod.create("ground") serializes as
    // id "ground" and price 0.0 and nothing else.
    jsonGenerator.writeNumberField("price", object.getPrice());
    List<ShippingPromotion> lslocalmShippingPromotions = object.getShippingPromotions();
    if (lslocalmShippingPromotions != null) {
      jsonGenerator.writeFieldName("shipping_promotions");
      jsonGenerator.writeStartArray();
      for (ShippingPromotion element1 : lslocalmShippingPromotions) {
        // Null promotions are left out of the array.
        if (element1 != null) {
          SHIPPING_PROMOTION_MAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
