/*
 * Maps ProductListShippingAddress to and from JSON with a Jackson streaming parser and generator.
 * parse enters the object and hands each field to parseField, which stores address_id, city,
 * first_name and last_name as strings and ignores any other key. serialize writes those keys in
 * the same order and skips any null value, so the output holds only the properties that are set.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListShippingAddress$$JsonObjectMapper extends JsonMapper<ProductListShippingAddress> {
  @Override
  public ProductListShippingAddress parse(JsonParser jsonParser) throws IOException {
    ProductListShippingAddress instance = new ProductListShippingAddress();
    // Advances once when the parser has not yet read a token, so a fresh parser and one already on
    // START_OBJECT both work.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this check fails, skipChildren() is called and null is returned instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass handles one name and value pair; skipChildren() afterwards discards any object or
    // array value, keeping the next nextToken() on a field name or END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListShippingAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address_id".equals(fieldName)) {
      // getValueAsString(null) turns a JSON null or a non-scalar value into null, and that field
      // is then left out by serialize.
      instance.mAddressId = jsonParser.getValueAsString(null);
    } else if ("city".equals(fieldName)) {
      instance.mCity = jsonParser.getValueAsString(null);
    } else if ("first_name".equals(fieldName)) {
      instance.mFirstName = jsonParser.getValueAsString(null);
    } else if ("last_name".equals(fieldName)) {
      instance.mLastName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListShippingAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Skipped when writeStartAndEnd is false, so only the fields are emitted into an object the
    // caller already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAddressId() != null) {
      jsonGenerator.writeStringField("address_id", object.getAddressId());
    }
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    if (object.getFirstName() != null) {
      jsonGenerator.writeStringField("first_name", object.getFirstName());
    }
    if (object.getLastName() != null) {
      jsonGenerator.writeStringField("last_name", object.getLastName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
