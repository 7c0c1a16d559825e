/*
 * Reads and writes DiscountRequest as a JSON object with "type" and "value" fields. It sets the
 * protected fields directly, which works because the mapper is in the same package. parse follows
 * the same token walk as the other request mappers, and unknown fields are skipped.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class DiscountRequest$$JsonObjectMapper extends JsonMapper<DiscountRequest> {
  
  @Override
  public DiscountRequest parse(JsonParser jsonReader) throws IOException {
    DiscountRequest instance = new DiscountRequest();
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    if (jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DiscountRequest instance, String fieldName, JsonParser jsonReader) throws IOException {
    if ("type".equals(fieldName)) {
      instance.mType = jsonReader.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      // getValueAsDouble falls back to 0.0 when the token is a JSON null or cannot be converted,
      // so {"value": null} parses to 0.0 rather than to a missing value.
      instance.mValue = jsonReader.getValueAsDouble();
    } 
  }

  @Override
  public void serialize(DiscountRequest object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    if (object.mType != null) {
      jsonWriter.writeStringField("type", object.mType);
    }
    // mValue is a primitive, so it has no null check and is written every time; a request whose
    // value was never set is written as "value":0.0.
    jsonWriter.writeNumberField("value", object.mValue);
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
