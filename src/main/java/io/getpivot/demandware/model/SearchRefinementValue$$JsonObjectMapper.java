/*
 * Converts between JSON objects and SearchRefinementValue instances using Jackson's streaming
 * parser and generator. For the nested "values" array it recurses through a mapper for the same
 * type, so refinement values can form a tree. parse walks the object's fields one at a time and
 * hands each to parseField, which sets the matching field and ignores any other name. serialize
 * writes the same field names back.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchRefinementValue$$JsonObjectMapper extends JsonMapper<SearchRefinementValue> {
  /**
   * Mapper for each element of the nested "values" array, used for both parsing and serializing,
   * which is how the recursion into child values happens.
   */
  private static final JsonMapper<SearchRefinementValue> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENTVALUE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinementValue.class);

  @Override
  public SearchRefinementValue parse(JsonParser jsonParser) throws IOException {
    SearchRefinementValue instance = new SearchRefinementValue();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one. This lets parse accept either a fresh parser or one already sitting on the object's
    // opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on an object or array it did not read, for example an
      // unknown field's value, this skips past it so the loop resumes at the next field name.
      // After a scalar or a fully read nested value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchRefinementValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("hit_count".equals(fieldName)) {
      // getValueAsInt falls back to 0 when the value is null or not numeric.
      instance.mHitCount = jsonParser.getValueAsInt();
    } else if ("label".equals(fieldName)) {
      instance.mLabel = jsonParser.getValueAsString(null);
    } else if ("presentation_id".equals(fieldName)) {
      instance.mPresentationId = jsonParser.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      instance.mValue = jsonParser.getValueAsString(null);
    } else if ("values".equals(fieldName)) {
      // A JSON null or any other non-array value sets mValues to null. Array elements are parsed
      // in order, and an element that parse returns as null is still added to the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinementValue> collection1 = new ArrayList<SearchRefinementValue>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchRefinementValue item1;
          item1 = IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENTVALUE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mValues = collection1;
      } else {
        instance.mValues = null;
      }
    }
  }

  @Override
  public void serialize(SearchRefinementValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    // hit_count is always written, including 0, because it is a primitive. The string fields are
    // left out when null.
    jsonGenerator.writeNumberField("hit_count", object.getHitCount());
    if (object.getLabel() != null) {
      jsonGenerator.writeStringField("label", object.getLabel());
    }
    if (object.getPresentationId() != null) {
      jsonGenerator.writeStringField("presentation_id", object.getPresentationId());
    }
    if (object.getValue() != null) {
      jsonGenerator.writeStringField("value", object.getValue());
    }
    List<SearchRefinementValue> lslist1 = object.getValues();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();

      // Null entries are dropped, so the written array can be shorter than the list.
      for (SearchRefinementValue lslistitem1 : lslist1) {
        if (lslistitem1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENTVALUE__JSONOBJECTMAPPER.serialize(lslistitem1, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
