/*
 * Converts SortField objects to and from JSON using Jackson streaming calls. parse accepts only an
 * object, hands each field to parseField and skips any nested value left unread. serialize writes
 * field_name and sort_order only when they are non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SortField$$JsonObjectMapper extends JsonMapper<SortField> {
  @Override
  public SortField parse(JsonParser jsonParser) throws IOException {
    SortField instance = new SortField();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including JSON null, returns null after its value is skipped.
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
  public void parseField(SortField instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("field_name".equals(fieldName)) {
      instance.mFieldName = jsonParser.getValueAsString(null);
    } else if ("sort_order".equals(fieldName)) {
      // The value is stored as given and is not checked against ORDER_ASC or ORDER_DESC; an
      // unknown key matches neither branch.
      instance.mSortOrder = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SortField object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getFieldName() != null) {
      jsonGenerator.writeStringField("field_name", object.getFieldName());
    }
    if (object.getSortOrder() != null) {
      jsonGenerator.writeStringField("sort_order", object.getSortOrder());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
