/*
 * Converts a PasswordReset to and from a JSON object with the keys identification and type,
 * reading and writing the fields directly. parse returns null when the input is not an object;
 * otherwise it fills a new instance field by field through parseField. serialize skips null
 * fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PasswordReset$$JsonObjectMapper extends JsonMapper<PasswordReset> {
  @Override
  public PasswordReset parse(JsonParser jsonParser) throws IOException {
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    PasswordReset instance = new PasswordReset();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PasswordReset instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The type value is taken as any string and is not checked against TYPE_EMAIL or TYPE_LOGIN.
    // Numbers and booleans come through as their text, while null, objects and arrays give null.
    if ("identification".equals(fieldName)) {
      instance.mIdentification = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PasswordReset object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With both fields null the output is an empty object, or no output at all when
    // writeStartAndEnd is false.
    if (object.mIdentification != null) {
      jsonGenerator.writeStringField("identification", object.mIdentification);
    }
    if (object.mType != null) {
      jsonGenerator.writeStringField("type", object.mType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
