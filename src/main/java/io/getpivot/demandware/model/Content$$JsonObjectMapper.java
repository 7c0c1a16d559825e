/*
 * Turns one JSON object into a Content and back, reading and writing seven string fields under
 * their snake_case keys. parse checks the opening token, then walks the object field by field and
 * hands each value token to parseField. parseField assigns the field whose key matches and ignores
 * any other key. serialize writes each non-null getter value as a string field, so a null field
 * leaves no key at all, and it writes the enclosing braces only when writeStartAndEnd is true.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Content$$JsonObjectMapper extends JsonMapper<Content> {
  @Override
  public Content parse(JsonParser jsonParser) throws IOException {
    // The instance is built before the token check, so a non-object input discards it and returns
    // null.
    Content instance = new Content();
    // When getCurrentToken() reports null, nextToken() is called once before the START_OBJECT check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object yields null instead of a Content, after skipChildren() is called.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Loops until nextToken() returns END_OBJECT. skipChildren() runs after every field, whether or not parseField
    // matched its name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, so parseField sees the value token itself. The
      // skipChildren that follows passes over an unmatched object or array whole, so the next
      // nextToken lands on the following field name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Content instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("body".equals(fieldName)) {
      // getValueAsString(null) gives the text of any scalar, so a JSON number 12 is stored as
      // "12", while a JSON null, object or array leaves the field null.
      instance.mBody = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("page_description".equals(fieldName)) {
      instance.mPageDescription = jsonParser.getValueAsString(null);
    } else if ("page_keywords".equals(fieldName)) {
      instance.mPageKeywords = jsonParser.getValueAsString(null);
    } else if ("page_title".equals(fieldName)) {
      instance.mPageTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Content object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBody() != null) {
      jsonGenerator.writeStringField("body", object.getBody());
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
    if (object.getPageDescription() != null) {
      jsonGenerator.writeStringField("page_description", object.getPageDescription());
    }
    if (object.getPageKeywords() != null) {
      jsonGenerator.writeStringField("page_keywords", object.getPageKeywords());
    }
    if (object.getPageTitle() != null) {
      jsonGenerator.writeStringField("page_title", object.getPageTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
