/*
 * Converts ErrorResponse.Fault to and from JSON, reading "type" and "message" as strings and
 * "arguments" as a map of free-form values that LoganSquare's generic Object mapper handles. parse
 * uses the same field loop as the ErrorResponse mapper and is reached from it for the nested
 * "fault" value. Serialization writes the arguments map first, then message, then type, and leaves
 * out any field that is null.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import java.util.HashMap;
import java.util.Map;

public final class ErrorResponse$Fault$$JsonObjectMapper extends JsonMapper<ErrorResponse.Fault> {
  /**
   * Generic mapper for values of unknown shape, used for every non-null argument value in both
   * directions.
   */
  private static final JsonMapper<Object> COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = LoganSquare.mapperFor(Object.class);

  @Override
  public ErrorResponse.Fault parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    ErrorResponse.Fault instance = new ErrorResponse.Fault();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ErrorResponse.Fault instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("arguments".equals(fieldName)) {
      // Any "arguments" value that is not an object, including a JSON null, leaves the map null
      // rather than empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, Object> collection1 = new HashMap<String, Object>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // The current token is the field name, so its text becomes the map key; if a key
          // repeats, the last value wins.
          String key1 = jsonParser.getText();
          jsonParser.nextToken();
          // An explicit JSON null is kept as a null entry, so {"a": null} gives a map where key
          // "a" maps to null instead of dropping the key.
          if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            collection1.put(key1, null);
          } else {
            Object value1 = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser);
            collection1.put(key1, value1);
          }
        }
        instance.mArguments = collection1;
      } else {
        instance.mArguments = null;
      }
    } else if ("message".equals(fieldName)) {
      instance.mMessage = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ErrorResponse.Fault object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    HashMap<String, Object> lmap = object.getArguments();
    if (lmap != null) {
      jsonGenerator.writeFieldName("arguments");

      jsonGenerator.writeStartObject();
      // Entries are written in HashMap iteration order, which need not match the order they were
      // parsed in.
      for (Map.Entry<String, Object> entry : lmap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        
        if (entry.getValue() != null) {
          COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(entry.getValue(), jsonGenerator, false);
        } else {
          // Matches the parse side: a null entry is written as a JSON null, so the key survives a
          // round trip.
          jsonGenerator.writeNull();
        }

      }
      jsonGenerator.writeEndObject();
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
