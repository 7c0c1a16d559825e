/*
 * Reads and writes SearchSortingOption as a flat JSON object with "id" and "label" string fields.
 * parse moves onto the object, loops over its fields and passes each one to parseField. parseField
 * keeps the two known names and leaves every other value to be skipped. serialize leaves out
 * whichever string is null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchSortingOption$$JsonObjectMapper extends JsonMapper<SearchSortingOption> {
  @Override
  public SearchSortingOption parse(JsonParser jsonParser) throws IOException {
    SearchSortingOption instance = new SearchSortingOption();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value belonging to an unrecognised field, so the next loop pass
      // starts at a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchSortingOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null or a non-scalar value.
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.mLabel = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SearchSortingOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getLabel() != null) {
      jsonGenerator.writeStringField("label", object.getLabel());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
