package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import java.util.HashMap;
import java.util.Map;

public final class ErrorResponse$Fault$$JsonObjectMapper extends JsonMapper<ErrorResponse.Fault> {
  /**
   * Generic mapper used for every "arguments" value, since those values may be of any JSON type.
   */
  private static final JsonMapper<Object> COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = LoganSquare.mapperFor(Object.class);

  @Override
  public ErrorResponse.Fault parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    ErrorResponse.Fault instance = new ErrorResponse.Fault();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Non-object input, including a JSON null under "fault", returns null, so ErrorResponse.mFault
    // stays null.
    if (jsonParser.e() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(ErrorResponse.Fault instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    // Fields other than arguments, message and type are ignored.
    if ("arguments".equals(fieldName)) {
      // Anything other than an object under "arguments", such as null or an array, leaves
      // mArguments null.
      if (jsonParser.e() == JsonToken.START_OBJECT) {
        HashMap<String, Object> collection1 = new HashMap<String, Object>();
        while (jsonParser.b() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.g();
          jsonParser.b();
          // JSON null values are kept as keys mapped to null, so containsKey still finds them.
          if (jsonParser.e() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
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
      instance.mMessage = jsonParser.a((String) null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(ErrorResponse.Fault object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // The "arguments" object is written only when the map is non-null. Message and type are
    // likewise skipped when null.
    HashMap<String, Object> lmap = object.getArguments();
    if (lmap != null) {
      jsonGenerator.a("arguments");

      jsonGenerator.c();
      for (Map.Entry<String, Object> entry : lmap.entrySet()) {
        jsonGenerator.a(entry.getKey().toString());
        
        if (entry.getValue() != null) {
          COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(entry.getValue(), jsonGenerator, false);
        }

      }
      jsonGenerator.d();
    }
    if (object.getMessage() != null) {
      jsonGenerator.a("message", object.getMessage());
    }
    if (object.getType() != null) {
      jsonGenerator.a("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
