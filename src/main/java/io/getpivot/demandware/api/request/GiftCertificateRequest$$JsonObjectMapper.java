/*
 * Maps GiftCertificateRequest to and from a JSON object with the single field
 * "gift_certificate_code". It writes the protected field directly, which works because the mapper
 * is in the same package.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class GiftCertificateRequest$$JsonObjectMapper extends JsonMapper<GiftCertificateRequest> {
  
  @Override
  public GiftCertificateRequest parse(JsonParser jsonReader) throws IOException {
    GiftCertificateRequest instance = new GiftCertificateRequest();
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    // A non-object value, including a JSON null, gives null instead of an empty request.
    if (jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      // Skips the body of any unknown field whose value is an object or array, so the next loop
      // turn starts on a field name.
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GiftCertificateRequest instance, String fieldName, JsonParser jsonReader) throws IOException {
    if ("gift_certificate_code".equals(fieldName)) {
      // A JSON null, or a value with no scalar text, leaves the code null.
      instance.mGiftCertificateCode = jsonReader.getValueAsString(null);
    } 
  }

  @Override
  public void serialize(GiftCertificateRequest object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    // A null code is omitted, so a request made with create(null) serializes as {} when
    // writeStartAndEnd is true.
    if (object.mGiftCertificateCode != null) {
      jsonWriter.writeStringField("gift_certificate_code", object.mGiftCertificateCode);
    }
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
