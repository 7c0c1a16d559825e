/*
 * Converts ErrorResponse objects to and from JSON with Jackson streaming calls, handing the nested
 * "fault" object to the Fault mapper that LoganSquare supplies. parse walks the object's fields
 * and passes each one to parseField, which writes straight into the protected fields. serialize
 * writes only the fields that are not null.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

public final class ErrorResponse$$JsonObjectMapper extends JsonMapper<ErrorResponse> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize.
   */
  private static final JsonMapper<ErrorResponse.Fault> IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ErrorResponse.Fault.class);

  @Override
  public ErrorResponse parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    ErrorResponse instance = new ErrorResponse();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed by
    // an outer mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      // Any value that is not an object, such as a JSON null or an array, is skipped and gives
      // null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField left unread, such as the value of an
      // unknown field, so the loop resumes at the next field name; after a scalar or a fully read
      // structure it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ErrorResponse instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("fault".equals(fieldName)) {
      instance.mFault = IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("_v".equals(fieldName)) {
      // A value that is not a string, such as a nested object, gives null instead of failing.
      instance.mVersion = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ErrorResponse object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    // When false, only the fields are written, so a caller can place them inside an object it
    // opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getFault() != null) {
      jsonGenerator.writeFieldName("fault");
      IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.serialize(object.getFault(), jsonGenerator, true);
    }
    if (object.mVersion != null) {
      jsonGenerator.writeStringField("_v", object.mVersion);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
