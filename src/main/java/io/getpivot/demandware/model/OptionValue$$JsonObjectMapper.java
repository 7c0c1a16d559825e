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
    if (jsonParser.e() == null) {
      jsonParser.b();
    }

    // Input that is not START_OBJECT gives null rather than an empty OptionValue.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();

      return null;
    }

    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }

    return instance;
  }

  @Override
  public void parseField(OptionValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys are ignored. Missing keys leave false, null or 0.0.
    if ("default".equals(fieldName)) {
      instance.mDefault = jsonParser.q();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.a((String) null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.a((String) null);
    } else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.p();
    }
  }

  @Override
  public void serialize(OptionValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // "default" and "price" are always written, even as false or 0. "id" and "name" are written
    // only when non-null, so a null stays null after a round trip.
    jsonGenerator.a("default", object.isDefault());
    if (object.getId() != null) {
      jsonGenerator.a("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.a("name", object.getName());
    }
    jsonGenerator.a("price", object.getPrice());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
