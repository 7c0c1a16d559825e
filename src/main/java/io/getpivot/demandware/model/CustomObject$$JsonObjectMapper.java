/*
 * Turns one JSON object into a CustomObject and back, mapping four snake_case keys to string
 * fields. parse and parseField follow the same token walk as the other mappers here and ignore
 * unknown keys. serialize writes only the non-null fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomObject$$JsonObjectMapper extends JsonMapper<CustomObject> {
  @Override
  public CustomObject parse(JsonParser jsonParser) throws IOException {
    // Keys absent from the JSON leave their fields null.
    CustomObject instance = new CustomObject();
    // When getCurrentToken() reports null, nextToken() is called once before the START_OBJECT check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren() runs after every field, whether or not its name matched.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("key_property".equals(fieldName)) {
      instance.mKeyProperty = jsonParser.getValueAsString(null);
    } else if ("key_value_integer".equals(fieldName)) {
      // Stored as text even though the key names an integer: getValueAsString turns a JSON number
      // 42 into "42", and a JSON null leaves the field null.
      instance.mKeyValueInteger = jsonParser.getValueAsString(null);
    } else if ("key_value_string".equals(fieldName)) {
      instance.mKeyValueString = jsonParser.getValueAsString(null);
    } else if ("object_type".equals(fieldName)) {
      instance.mObjectType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CustomObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false only the fields are written, so the caller must open and later close the
    // enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getKeyProperty() != null) {
      jsonGenerator.writeStringField("key_property", object.getKeyProperty());
    }
    if (object.getKeyValueInteger() != null) {
      // Written back as a JSON string, so a parsed 42 comes out as "42", not as a number.
      jsonGenerator.writeStringField("key_value_integer", object.getKeyValueInteger());
    }
    if (object.getKeyValueString() != null) {
      jsonGenerator.writeStringField("key_value_string", object.getKeyValueString());
    }
    if (object.getObjectType() != null) {
      jsonGenerator.writeStringField("object_type", object.getObjectType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
