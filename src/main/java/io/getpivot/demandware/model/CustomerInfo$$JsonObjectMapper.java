/*
 * Converts CustomerInfo objects to and from JSON with Jackson's streaming parser and generator.
 * parse checks that the parser is on an object, then feeds each field name and value to
 * parseField. parseField fills the ID, name and number fields directly, since they have no
 * setters, and sets the email through setEmail. serialize writes the four keys, skips null values,
 * and can leave out the surrounding braces when embedded in an outer object.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerInfo$$JsonObjectMapper extends JsonMapper<CustomerInfo> {
  @Override
  public CustomerInfo parse(JsonParser jsonParser) throws IOException {
    CustomerInfo instance = new CustomerInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null or any other non-object value gives null, not an empty CustomerInfo.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past a nested object or array value that parseField did not consume; for a scalar
      // value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("customer_id".equals(fieldName)) {
      instance.mCustomerId = jsonParser.getValueAsString(null);
    } else if ("customer_name".equals(fieldName)) {
      instance.mCustomerName = jsonParser.getValueAsString(null);
    } else if ("customer_no".equals(fieldName)) {
      instance.mCustomerNo = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.setEmail(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(CustomerInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCustomerId() != null) {
      jsonGenerator.writeStringField("customer_id", object.getCustomerId());
    }
    if (object.getCustomerName() != null) {
      jsonGenerator.writeStringField("customer_name", object.getCustomerName());
    }
    if (object.getCustomerNo() != null) {
      jsonGenerator.writeStringField("customer_no", object.getCustomerNo());
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
