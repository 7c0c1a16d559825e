/*
 * Maps JSON objects to VariationAttribute and back. It hands each element of the values array to
 * the VariationAttributeValue mapper, which is looked up once through LoganSquare. parse walks the
 * object's fields and passes each value token to parseField, which sets id, name or the values
 * list and ignores any other key. serialize writes a non-null id and name, then the values list as
 * a JSON array of nested objects.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class VariationAttribute$$JsonObjectMapper extends JsonMapper<VariationAttribute> {
  /**
   * Resolved once when the class loads and shared by every parse and serialize call in this
   * mapper.
   */
  private static final JsonMapper<VariationAttributeValue> ioGetpivotDemandwareModelVariationAttributeValueMapper = LoganSquare.mapperFor(VariationAttributeValue.class);

  @Override
  public VariationAttribute parse(JsonParser jsonParser) throws IOException {
    VariationAttribute instance = new VariationAttribute();
    // Needed only when parsing starts on a fresh parser; as an array element or nested value the
    // parser is already on a token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null; skipChildren consumes the contents of an array so parsing
    // can continue after it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unread nested object or array belonging to an unknown key, so the loop resumes at
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VariationAttribute instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("values".equals(fieldName)) {
      // Only a JSON array builds a list; any other token, including null, sets values to null. An
      // empty array [] gives an empty list, not null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttributeValue> collection1 = new ArrayList<VariationAttributeValue>();
        // Each nextToken puts the parser on an element's first token, where the element mapper
        // starts. A JSON null element parses to null and is still added, so [{...}, null] gives a
        // list of two.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          VariationAttributeValue item1 = ioGetpivotDemandwareModelVariationAttributeValueMapper.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mValues = collection1;
      } else {
        instance.mValues = null;
      }
    }
  }

  @Override
  public void serialize(VariationAttribute object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    ArrayList<VariationAttributeValue> lslocalmValues = object.getValues();
    if (lslocalmValues != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();
      // Null elements are left out of the array, so a list holding a null serializes with fewer
      // entries than its size.
      for (VariationAttributeValue element1 : lslocalmValues) {
        if (element1 != null) {
          // Passing true makes the element mapper wrap each element in its own braces.
          ioGetpivotDemandwareModelVariationAttributeValueMapper.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
