/*
 * Maps ProductListItemLink to and from JSON with a Jackson streaming parser and generator. parse
 * steps into the object and hands each field to parseField. parseField keeps only "link" and
 * "title" as strings. serialize writes those same two keys and skips any that are null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListItemLink$$JsonObjectMapper extends JsonMapper<ProductListItemLink> {
  @Override
  public ProductListItemLink parse(JsonParser jsonParser) throws IOException {
    ProductListItemLink instance = new ProductListItemLink();
    // Advances once when the parser has not started yet, so parsing works whether or not the
    // caller already moved onto START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When this check fails, skipChildren() is called and null is returned, not an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The name is read first, then the value token; skipChildren() discards any nested object or
    // array that parseField did not consume.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListItemLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      // A JSON null, object or array gives null here through the null default of getValueAsString.
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductListItemLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The caller passes false when it has already opened the enclosing object and only wants the
    // two fields.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
