/*
 * Maps ProductListLink to and from JSON with a Jackson streaming parser and generator. parse
 * enters the object and passes each field to parseField, which stores five string keys and the
 * public flag and ignores everything else. serialize leaves out null strings but always writes
 * "public", because that field is a primitive with no unset state.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListLink$$JsonObjectMapper extends JsonMapper<ProductListLink> {
  @Override
  public ProductListLink parse(JsonParser jsonParser) throws IOException {
    ProductListLink instance = new ProductListLink();
    // Steps onto the first token only when the parser has read nothing yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this check fails, skipChildren() is called and null is returned instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // After each value, skipChildren() moves past any nested object or array that parseField left
    // unread, keeping the loop aligned on field names.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      // The string fields all use the null default, so a JSON null or non-scalar value stores
      // null.
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("public".equals(fieldName)) {
      // Assigned straight from getValueAsBoolean() with no VALUE_NULL check, unlike the boxed fields in
      // ProductListItem, since mPublic is a primitive.
      instance.mPublic = jsonParser.getValueAsBoolean();
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    // Always written, so an input that lacked "public" or held null comes back out as "public":
    // false.
    jsonGenerator.writeBooleanField("public", object.isPublic());
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
