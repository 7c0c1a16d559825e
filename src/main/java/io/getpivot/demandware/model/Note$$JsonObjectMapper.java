/*
 * Converts notes between JSON and the model. "created_by", "id", "subject" and "text" are plain
 * strings, and "creation_date" goes through the library's registered Date converter. parse reads
 * one object field by field through parseField and skips unknown fields. serialize writes each
 * field only when it is non-null, so a note parsed from {} serializes back to {}.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Note$$JsonObjectMapper extends JsonMapper<Note> {
  /**
   * Filled lazily by getjava_util_Date_type_converter on the first date that is read or written.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  /**
   * Returns null for input that is not an object; a parser with no current token is advanced once
   * before the check. After each parseField call, the nested content of unknown fields is skipped,
   * so the loop stays on field names.
   */
  @Override
  public Note parse(JsonParser jsonParser) throws IOException {
    Note instance = new Note();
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
  public void parseField(Note instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("created_by".equals(fieldName)) {
      instance.mCreatedBy = jsonParser.getValueAsString(null);
    } else if ("creation_date".equals(fieldName)) {
      instance.mCreationDate = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("subject".equals(fieldName)) {
      instance.mSubject = jsonParser.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.mText = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Note object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("created_by", object.getCreatedBy());
    }
    if (object.getCreationDate() != null) {
      // Passing true makes the converter write the "creation_date" name before the value.
      getjava_util_Date_type_converter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getSubject() != null) {
      jsonGenerator.writeStringField("subject", object.getSubject());
    }
    if (object.getText() != null) {
      jsonGenerator.writeStringField("text", object.getText());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter from the library once and reuses it for later calls.
   */
  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
