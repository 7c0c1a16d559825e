/*
 * Converts an OrderPaymentInstrument to and from JSON by handling its own two keys, amount and
 * etag, and handing every other key to the PaymentInstrument mapper. The result is one flat object
 * holding both sets of fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderPaymentInstrument$$JsonObjectMapper extends JsonMapper<OrderPaymentInstrument> {
  /**
   * Looked up once when this class loads and shared by all calls.
   */
  private static final JsonMapper<PaymentInstrument> parentObjectMapper = LoganSquare.mapperFor(PaymentInstrument.class);

  @Override
  public OrderPaymentInstrument parse(JsonParser jsonParser) throws IOException {
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    OrderPaymentInstrument instance = new OrderPaymentInstrument();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderPaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
      // A JSON null leaves amount null instead of 0.0; any other token is read with
      // getValueAsDouble, so 12.5 and the string "12.5" both give 12.5.
      instance.mAmount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("etag".equals(fieldName)) {
      instance.mEtag = jsonParser.getValueAsString(null);
    } else {
      // Keys not matched above go to the parent mapper, which sets the PaymentInstrument fields on
      // this same instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(OrderPaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAmount() != null) {
      jsonGenerator.writeNumberField("amount", object.getAmount().doubleValue());
    }
    if (object.getEtag() != null) {
      jsonGenerator.writeStringField("etag", object.getEtag());
    }
    // Passing false makes the parent write its fields into the object already opened here, after
    // amount and etag, without braces of its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
