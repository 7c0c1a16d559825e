/*
 * Converts CustomerPaymentInstrument objects to and from JSON by reusing the PaymentInstrument
 * mapper for every field. parse creates the subclass instance and walks the object's fields, and
 * parseField passes each one to the parent mapper. The keys accepted are therefore exactly those
 * that mapper handles. serialize opens and closes the object itself and asks the parent mapper for
 * the fields alone.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentInstrument$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrument> {
  /**
   * Looked up once when this class loads and shared by all calls.
   */
  private static final JsonMapper<PaymentInstrument> parentObjectMapper = LoganSquare.mapperFor(PaymentInstrument.class);

  @Override
  public CustomerPaymentInstrument parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentInstrument instance = new CustomerPaymentInstrument();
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
  public void parseField(CustomerPaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(CustomerPaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Passing false stops the parent mapper from writing its own braces, which would otherwise put
    // a second object start inside this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
