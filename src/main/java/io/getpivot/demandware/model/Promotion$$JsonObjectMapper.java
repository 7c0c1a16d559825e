/*
 * Reads and writes Promotion for LoganSquare over a streaming Jackson parser and generator. parse
 * walks one JSON object key by key and hands each value to parseField, which fills id, name and
 * callout_msg and ignores other keys; serialize writes back only the fields that are not null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Promotion$$JsonObjectMapper extends JsonMapper<Promotion> {
  @Override
  public Promotion parse(JsonParser jsonParser) throws IOException {
    Promotion instance = new Promotion();
    // A parser that has not been advanced yet sits on no token, so it is moved to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as null or an array, is skipped whole and yields null
    // instead of a Promotion.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of a nested object or array value, so a key parseField ignores cannot leave
      // the loop inside it; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Promotion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // A JSON null gives null here, while a number comes back as its text.
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("callout_msg".equals(fieldName)) {
      instance.mCalloutMsg = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Promotion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false the fields are written into an object the caller has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mId != null) {
      jsonGenerator.writeStringField("id", object.mId);
    }
    if (object.mName != null) {
      jsonGenerator.writeStringField("name", object.mName);
    }
    if (object.mCalloutMsg != null) {
      jsonGenerator.writeStringField("callout_msg", object.mCalloutMsg);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
