/*
 * Converts SearchRefinement to and from JSON for LoganSquare. parse reads one object key by key
 * through parseField, and the values array is handed element by element to the mapper LoganSquare
 * holds for SearchRefinementValue; serialize writes that array back through the same mapper. Keys
 * other than attribute_id, label and values are skipped.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class SearchRefinement$$JsonObjectMapper extends JsonMapper<SearchRefinement> {
  /**
   * Looked up once when the class loads and shared by parse and serialize.
   */
  private static final JsonMapper<SearchRefinementValue> VALUE_MAPPER = LoganSquare.mapperFor(SearchRefinementValue.class);

  @Override
  public SearchRefinement parse(JsonParser jsonParser) throws IOException {
    SearchRefinement instance = new SearchRefinement();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key onto its value for parseField.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchRefinement instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attribute_id".equals(fieldName)) {
      instance.mAttributeId = jsonParser.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.mLabel = jsonParser.getValueAsString(null);
    } else if ("values".equals(fieldName)) {
      // Only a JSON array fills the list; values given as null or as any other kind set the field
      // to null, so callers meet both a null list and an empty one.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinementValue> values = new ArrayList<SearchRefinementValue>();
        // Each step lands on the next element, which the value mapper reads through; an empty
        // array yields an empty list, not null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          values.add(VALUE_MAPPER.parse(jsonParser));
        }
        instance.mValues = values;
      } else {
        instance.mValues = null;
      }
    }
  }

  @Override
  public void serialize(SearchRefinement object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mAttributeId != null) {
      jsonGenerator.writeStringField("attribute_id", object.mAttributeId);
    }
    if (object.mLabel != null) {
      jsonGenerator.writeStringField("label", object.mLabel);
    }
    // A null list writes no values key at all, while an empty list writes an empty array.
    if (object.mValues != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();
      for (SearchRefinementValue value : object.mValues) {
        // Null entries are dropped, so a list of a, null, b writes an array of two objects.
        if (value != null) {
          VALUE_MAPPER.serialize(value, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
