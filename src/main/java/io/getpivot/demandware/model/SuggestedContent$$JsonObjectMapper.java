/*
 * Converts a SuggestedContent to and from a JSON object with the string keys id, link and name,
 * through LoganSquare's JsonMapper on a Jackson parser and generator. parse checks for an opening
 * object, then feeds each field value to parseField. serialize writes only the non-null getter
 * values.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SuggestedContent$$JsonObjectMapper extends JsonMapper<SuggestedContent> {
  @Override
  public SuggestedContent parse(JsonParser jsonParser) throws IOException {
    SuggestedContent instance = new SuggestedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as null or an array, is skipped and the result is null, not an
    // empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The parser advances from the field name to its value before parseField. skipChildren then
    // passes over any nested object or array of an unrecognized key, so the loop stays aligned on
    // field names.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SuggestedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys other than these three are left unread. A JSON null or an object value stores null; a
    // number is stored as its text.
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SuggestedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false the caller owns the surrounding braces and these fields are written into its open
    // object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
