/*
 * Converts ProductPromotion objects to and from JSON using Jackson's streaming parser and
 * generator. parse walks one JSON object token by token and hands each value to parseField, which
 * fills the matching protected field and ignores unknown names. serialize writes only the fields
 * that are non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductPromotion$$JsonObjectMapper extends JsonMapper<ProductPromotion> {
  @Override
  public ProductPromotion parse(JsonParser jsonParser) throws IOException {
    ProductPromotion instance = new ProductPromotion();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed on
    // a value, as in a nested call, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, JSON null included, is skipped whole and yields null
    // instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unrecognised object or array value, this moves to its closing token so the next
      // loop step reaches the following field name; it does nothing for scalars.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductPromotion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("callout_msg".equals(fieldName)) {
      instance.mCalloutMsg = jsonParser.getValueAsString(null);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("promotion_id".equals(fieldName)) {
      instance.mPromotionId = jsonParser.getValueAsString(null);
    } else if ("promotion_price".equals(fieldName)) {
      // JSON null becomes a null Double, while other tokens go through getValueAsDouble, so "12.5"
      // as a string still gives 12.5.
      instance.mPromotionPrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    }
  }

  @Override
  public void serialize(ProductPromotion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getCalloutMsg() != null) {
      jsonGenerator.writeStringField("callout_msg", object.getCalloutMsg());
    }

    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }

    if (object.getPromotionId() != null) {
      jsonGenerator.writeStringField("promotion_id", object.getPromotionId());
    }

    if (object.getPromotionPrice() != null) {
      jsonGenerator.writeNumberField("promotion_price", object.getPromotionPrice().doubleValue());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
