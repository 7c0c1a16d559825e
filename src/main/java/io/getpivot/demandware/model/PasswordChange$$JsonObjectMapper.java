package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Writes the current_password and password keys. A null value is left out entirely instead of
 * being sent as JSON null.
 */
public final class PasswordChange$$JsonObjectMapper extends JsonMapper<PasswordChange> {
  @Override
  public PasswordChange parse(JsonParser jsonParser) throws IOException {
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that is not a JSON object yields null.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    PasswordChange instance = new PasswordChange();
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(PasswordChange instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Other keys leave the instance unchanged.
    if ("current_password".equals(fieldName)) {
      instance.mCurrentPassword = jsonParser.a((String) null);
    } else if ("password".equals(fieldName)) {
      instance.mPassword = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(PasswordChange object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.mCurrentPassword != null) {
      jsonGenerator.a("current_password", object.mCurrentPassword);
    }
    if (object.mPassword != null) {
      jsonGenerator.a("password", object.mPassword);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
