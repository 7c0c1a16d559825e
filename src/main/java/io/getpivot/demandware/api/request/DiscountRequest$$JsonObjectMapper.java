package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class DiscountRequest$$JsonObjectMapper extends JsonMapper<DiscountRequest> {
  
  @Override
  public DiscountRequest parse(JsonParser jsonReader) throws IOException {
    DiscountRequest instance = new DiscountRequest();
    if (jsonReader.e() == null) {
      jsonReader.b();
    }
    if (jsonReader.e() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      // Input that is not a JSON object yields null.
      jsonReader.c();
      return null;
    }
    while (jsonReader.b() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonReader.f();
      jsonReader.b();
      parseField(instance, fieldName, jsonReader);
      jsonReader.c();
    }
    return instance;
  }

  @Override
  public void parseField(DiscountRequest instance, String fieldName, JsonParser jsonReader) throws IOException {
    // Unknown names are skipped. A missing "value" leaves mValue at 0.0.
    if ("type".equals(fieldName)) {
      instance.mType = jsonReader.a((String) null);
    } else if ("value".equals(fieldName)) {
      instance.mValue = jsonReader.p();
    } 
  }

  @Override
  public void serialize(DiscountRequest object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonWriter.c();
    }
    if (object.mType != null) {
      jsonWriter.a("type", object.mType);
    }
    // There is no null check because mValue is a primitive. An unset value is sent as 0.0.
    jsonWriter.a("value", object.mValue);
    if (writeStartAndEnd) {
      jsonWriter.d();
    }
  }
}
