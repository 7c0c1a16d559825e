/*
 * Converts OptionValue objects to and from JSON with Jackson's streaming API. parse walks one
 * object and passes each value to parseField, which stores the four known keys, and serialize
 * writes them back under the same names.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OptionValue$$JsonObjectMapper extends JsonMapper<OptionValue> {
  @Override
  public OptionValue parse(JsonParser jsonParser) throws IOException {
    OptionValue instance = new OptionValue();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }

    // Anything other than a JSON object yields null instead of an empty OptionValue.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();

      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested objects or arrays under any key, since all four recognized fields are
      // scalars.
      jsonParser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(OptionValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unrecognized names are ignored. getValueAsBoolean and getValueAsDouble fall back to false
    // and 0.0 for values they cannot convert.
    if ("default".equals(fieldName)) {
      instance.mDefault = jsonParser.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OptionValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // default and price are always written, so a missing price comes back as 0.0. id and name are
    // left out when null.
    jsonGenerator.writeBooleanField("default", object.isDefault());
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    jsonGenerator.writeNumberField("price", object.getPrice());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
