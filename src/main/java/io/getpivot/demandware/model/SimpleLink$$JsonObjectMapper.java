/*
 * Reads and writes SimpleLink as a JSON object holding a single link string.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SimpleLink$$JsonObjectMapper extends JsonMapper<SimpleLink> {

  @Override
  public SimpleLink parse(JsonParser jsonParser) throws IOException {
    SimpleLink instance = new SimpleLink();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, including a JSON null, is skipped whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested values of any other key, so only link is taken.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SimpleLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Other keys are ignored; a JSON null, object or array under link leaves it null.
    if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SimpleLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With a null link and writeStartAndEnd true, the output is an empty object.
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
