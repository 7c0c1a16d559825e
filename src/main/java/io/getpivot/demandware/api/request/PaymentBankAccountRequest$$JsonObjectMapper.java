/*
 * Converts PaymentBankAccountRequest to and from JSON, where all four keys are plain strings.
 * parse walks the object field by field, and parseField assigns each value straight to the
 * protected fields, which it can reach because it shares the request's package. serialize writes
 * each non-null field under the same key, so parsing its output gives back the same four values.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PaymentBankAccountRequest$$JsonObjectMapper extends JsonMapper<PaymentBankAccountRequest> {

  @Override
  public PaymentBankAccountRequest parse(JsonParser jsonParser) throws IOException {
    PaymentBankAccountRequest instance = new PaymentBankAccountRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any other non-object input gives null instead of an empty request.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over any object or array value so that the loop resumes on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PaymentBankAccountRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("drivers_license".equals(fieldName)) {
      // getValueAsString returns the default null for a JSON null or for an object or array value,
      // so a wrong-shaped value clears the field; a number is taken as its text.
      instance.mDriversLicense = jsonParser.getValueAsString(null);
    } else if ("drivers_license_state_code".equals(fieldName)) {
      instance.mDriversLicenseStateCode = jsonParser.getValueAsString(null);
    } else if ("holder".equals(fieldName)) {
      instance.mHolder = jsonParser.getValueAsString(null);
    } else if ("number".equals(fieldName)) {
      instance.mNumber = jsonParser.getValueAsString(null);
    }
  }


  @Override
  public void serialize(PaymentBankAccountRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these four keys into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mDriversLicense != null) {
      jsonGenerator.writeStringField("drivers_license", object.mDriversLicense);
    }
    if (object.mDriversLicenseStateCode != null) {
      jsonGenerator.writeStringField("drivers_license_state_code", object.mDriversLicenseStateCode);
    }
    if (object.mHolder != null) {
      jsonGenerator.writeStringField("holder", object.mHolder);
    }
    if (object.mNumber != null) {
      jsonGenerator.writeStringField("number", object.mNumber);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
