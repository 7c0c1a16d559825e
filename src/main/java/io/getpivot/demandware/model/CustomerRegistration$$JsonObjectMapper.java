/*
 * Converts CustomerRegistration objects to and from JSON: a customer object nested under customer,
 * plus a password string. parse loops over the fields like the other mappers. parseField hands the
 * customer value to the Customer mapper, which reads the whole nested object. serialize writes the
 * field name and lets the Customer mapper emit a complete object with its braces, and leaves out
 * either key when its value is null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerRegistration$$JsonObjectMapper extends JsonMapper<CustomerRegistration> {
  private static final JsonMapper<Customer> customerMapper = LoganSquare.mapperFor(Customer.class);

  @Override
  public CustomerRegistration parse(JsonParser jsonParser) throws IOException {
    CustomerRegistration instance = new CustomerRegistration();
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
  public void parseField(CustomerRegistration instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("customer".equals(fieldName)) {
      // The parser is on the nested START_OBJECT, and Customer's parse consumes up to its
      // END_OBJECT. The skipChildren that follows in the loop therefore does nothing. A JSON null
      // here gives a null customer.
      instance.mCustomer = customerMapper.parse(jsonParser);
    } else if ("password".equals(fieldName)) {
      instance.mPassword = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CustomerRegistration object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mCustomer != null) {
      jsonGenerator.writeFieldName("customer");
      // Passing true makes the Customer mapper write its own braces, since the field name just
      // written needs a whole object as its value.
      customerMapper.serialize(object.mCustomer, jsonGenerator, true);
    }
    if (object.mPassword != null) {
      jsonGenerator.writeStringField("password", object.mPassword);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
