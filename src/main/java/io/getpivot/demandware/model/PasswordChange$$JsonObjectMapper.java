/*
 * Converts a PasswordChange to and from a JSON object with the keys current_password and password,
 * reading and writing the fields directly. parse walks the object's fields and hands each one to
 * parseField; serialize writes each field that is not null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PasswordChange$$JsonObjectMapper extends JsonMapper<PasswordChange> {
  @Override
  public PasswordChange parse(JsonParser jsonParser) throws IOException {
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    PasswordChange instance = new PasswordChange();
    // Unknown keys are ignored, and skipChildren after each field steps over any nested object or
    // array, so the next pass lands on a field name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PasswordChange instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("current_password".equals(fieldName)) {
      instance.mCurrentPassword = jsonParser.getValueAsString(null);
    } else if ("password".equals(fieldName)) {
      instance.mPassword = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PasswordChange object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is omitted, so an object with only a new password writes just the password key.
    if (object.mCurrentPassword != null) {
      jsonGenerator.writeStringField("current_password", object.mCurrentPassword);
    }
    if (object.mPassword != null) {
      jsonGenerator.writeStringField("password", object.mPassword);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
