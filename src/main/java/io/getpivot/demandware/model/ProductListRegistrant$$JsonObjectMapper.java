/*
 * Maps ProductListRegistrant to and from JSON with a Jackson streaming parser and generator. parse
 * moves onto the object and walks its fields, and parseField copies email, first_name, last_name
 * and role as strings while ignoring any other key. serialize writes the same four keys in that
 * order, leaving out any that are null, so a value read as null is omitted when written back.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListRegistrant$$JsonObjectMapper extends JsonMapper<ProductListRegistrant> {
  @Override
  public ProductListRegistrant parse(JsonParser jsonParser) throws IOException {
    ProductListRegistrant instance = new ProductListRegistrant();
    // A fresh parser has no current token, so one nextToken() reaches the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this check fails, skipChildren() is called and null is returned instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Reads the field name, moves onto its value, and lets parseField store it; skipChildren()
    // then jumps past any nested structure so an unknown object-valued key cannot derail the loop.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListRegistrant instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("email".equals(fieldName)) {
      // The null default means a JSON null or a non-scalar value here stores null rather than
      // text.
      instance.mEmail = jsonParser.getValueAsString(null);
    } else if ("first_name".equals(fieldName)) {
      instance.mFirstName = jsonParser.getValueAsString(null);
    } else if ("last_name".equals(fieldName)) {
      instance.mLastName = jsonParser.getValueAsString(null);
    } else if ("role".equals(fieldName)) {
      instance.mRole = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListRegistrant object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Written only when the caller wants a standalone object; false emits bare fields into an
    // object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getFirstName() != null) {
      jsonGenerator.writeStringField("first_name", object.getFirstName());
    }
    if (object.getLastName() != null) {
      jsonGenerator.writeStringField("last_name", object.getLastName());
    }
    if (object.getRole() != null) {
      jsonGenerator.writeStringField("role", object.getRole());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
