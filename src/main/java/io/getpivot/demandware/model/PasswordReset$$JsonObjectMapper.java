package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps PasswordReset to an object with identification and type keys. Null fields are left out of
 * the output, and input that is not a JSON object parses to null.
 */
public final class PasswordReset$$JsonObjectMapper extends JsonMapper<PasswordReset> {
  @Override
  public PasswordReset parse(JsonParser jsonParser) throws IOException {
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    PasswordReset instance = new PasswordReset();
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(PasswordReset instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys other than these two leave the instance unchanged.
    if ("identification".equals(fieldName)) {
      instance.mIdentification = jsonParser.a((String) null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(PasswordReset object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.mIdentification != null) {
      jsonGenerator.a("identification", object.mIdentification);
    }
    if (object.mType != null) {
      jsonGenerator.a("type", object.mType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
