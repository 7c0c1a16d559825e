/*
 * Converts an option between JSON and the model. "description", "id", "image" and "name" are read
 * as strings, and "values" as an array whose entries go through the OptionValue mapper. parse
 * walks one object through parseField and skips unknown fields. serialize writes the non-null
 * strings and, when the list is non-null, an array of its non-null entries.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class Option$$JsonObjectMapper extends JsonMapper<Option> {
  /**
   * Looked up once, when this class is initialized, and shared by every call.
   */
  private static final JsonMapper<OptionValue> IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONVALUE__JSONOBJECTMAPPER = LoganSquare.mapperFor(OptionValue.class);

  /**
   * Returns null when the input is not an object, after advancing a parser that has not yet been
   * started.
   */
  @Override
  public Option parse(JsonParser jsonParser) throws IOException {
    Option instance = new Option();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Option instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      instance.mImage = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("values".equals(fieldName)) {
      // Only a JSON array fills the list; any other value, including null or an object, sets it to
      // null, and parse then skips an object value. Each entry that is not an object is added as
      // null, so [{...}, 5] gives two entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OptionValue> collection1 = new ArrayList<OptionValue>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONVALUE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mValues = collection1;
      } else {
        instance.mValues = null;
      }
    }
  }

  @Override
  public void serialize(Option object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    java.util.List<OptionValue> collection1 = object.getValues();
    if (collection1 != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();
      // Null entries are left out, so a list holding one option value and one null is written as a
      // one-element array.
      for (OptionValue element1 : collection1) {
        if (element1 != null) {
            IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONVALUE__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
