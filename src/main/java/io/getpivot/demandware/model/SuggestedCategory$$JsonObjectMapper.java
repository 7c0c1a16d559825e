/*
 * Converts a SuggestedCategory to and from a JSON object with four string properties, using a
 * Jackson streaming parser and generator through LoganSquare's JsonMapper contract. parse walks
 * the object's fields and hands each value to parseField, which copies the recognized keys into
 * the instance's protected fields and ignores any other key. serialize reads the values back
 * through the getters and leaves out any property whose value is null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SuggestedCategory$$JsonObjectMapper extends JsonMapper<SuggestedCategory> {
  @Override
  public SuggestedCategory parse(JsonParser jsonParser) throws IOException {
    SuggestedCategory instance = new SuggestedCategory();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped as a whole and
    // yields null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name and advances once to its value. The skipChildren after
    // parseField steps over the nested object or array of an unknown key, so the next nextToken
    // lands on the next field name; on a scalar it does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SuggestedCategory instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or an object value; numbers and booleans
      // come back as their text, so "id": 42 is stored as "42".
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("parent_category_name".equals(fieldName)) {
      instance.mParentCategoryName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SuggestedCategory object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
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
    if (object.getParentCategoryName() != null) {
      jsonGenerator.writeStringField("parent_category_name", object.getParentCategoryName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
