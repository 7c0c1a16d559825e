/*
 * Converts OrderPaymentCardRequest to and from JSON through Jackson's streaming API, for
 * LoganSquare. parse steps through one object's fields and lets parseField route each known name
 * to its setter. serialize reads the getters and writes each non-null value under the same name.
 * The boxed Boolean and Integer fields keep a JSON null distinct from false or 0 in both
 * directions: a null is neither turned into a default when reading nor written when serializing.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class OrderPaymentCardRequest$$JsonObjectMapper extends JsonMapper<OrderPaymentCardRequest> {
  
  @Override
  public OrderPaymentCardRequest parse(JsonParser jsonReader) throws IOException {
    OrderPaymentCardRequest instance = new OrderPaymentCardRequest();
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    // Input that is not an object, such as a bare null or a number, returns null.
    if (jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      // Skips the contents of an unknown field that holds an object or array. For scalar values it
      // has no effect.
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderPaymentCardRequest instance, String fieldName, JsonParser jsonReader) throws IOException {
    if ("card_type".equals(fieldName)) {
      // String fields use getValueAsString(null), which returns null for a JSON null token.
      instance.setCardType(jsonReader.getValueAsString(null));
    } else if ("credit_card_expired".equals(fieldName)) {
      // getValueAsBoolean would turn a JSON null into false, so the VALUE_NULL check keeps it as
      // null, while true becomes Boolean.TRUE.
      instance.setCreditCardExpired(jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Boolean.valueOf(jsonReader.getValueAsBoolean()) : null);
    } else if ("credit_card_token".equals(fieldName)) {
      instance.setCreditCardToken(jsonReader.getValueAsString(null));
    } else if ("expiration_month".equals(fieldName)) {
      // The same null guard applies to integers. "expiration_month": null stays null and 12
      // becomes Integer 12; without the guard, getValueAsInt would turn the null into 0.
      instance.setExpirationMonth(jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Integer.valueOf(jsonReader.getValueAsInt()) : null);
    } else if ("expiration_year".equals(fieldName)) {
      instance.setExpirationYear(jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Integer.valueOf(jsonReader.getValueAsInt()) : null);
    } else if ("holder".equals(fieldName)) {
      instance.setHolder(jsonReader.getValueAsString(null));
    } else if ("issue_number".equals(fieldName)) {
      instance.setIssueNumber(jsonReader.getValueAsString(null));
    } else if ("number".equals(fieldName)) {
      instance.setNumber(jsonReader.getValueAsString(null));
    } else if ("security_code".equals(fieldName)) {
      instance.setSecurityCode(jsonReader.getValueAsString(null));
    } else if ("valid_from_month".equals(fieldName)) {
      instance.setValidFromMonth(jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Integer.valueOf(jsonReader.getValueAsInt()) : null);
    } else if ("valid_from_year".equals(fieldName)) {
      instance.setValidFromYear(jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Integer.valueOf(jsonReader.getValueAsInt()) : null);
    } 
  }

  @Override
  public void serialize(OrderPaymentCardRequest object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    // When false, the fields are written into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    if (object.getCardType() != null) {
      jsonWriter.writeStringField("card_type", object.getCardType());
    }
    if (object.getCreditCardExpired() != null) {
      // The value is unboxed only after the null check above, so a missing flag is skipped rather
      // than dereferenced.
      jsonWriter.writeBooleanField("credit_card_expired", object.getCreditCardExpired().booleanValue());
    }
    if (object.getCreditCardToken() != null) {
      jsonWriter.writeStringField("credit_card_token", object.getCreditCardToken());
    }
    if (object.getExpirationMonth() != null) {
      // Written as a JSON number, so a month of 7 appears as "expiration_month":7, not as a
      // string.
      jsonWriter.writeNumberField("expiration_month", object.getExpirationMonth().intValue());
    }
    if (object.getExpirationYear() != null) {
      jsonWriter.writeNumberField("expiration_year", object.getExpirationYear().intValue());
    }
    if (object.getHolder() != null) {
      jsonWriter.writeStringField("holder", object.getHolder());
    }
    if (object.getIssueNumber() != null) {
      jsonWriter.writeStringField("issue_number", object.getIssueNumber());
    }
    if (object.getNumber() != null) {
      jsonWriter.writeStringField("number", object.getNumber());
    }
    if (object.getSecurityCode() != null) {
      jsonWriter.writeStringField("security_code", object.getSecurityCode());
    }
    if (object.getValidFromMonth() != null) {
      jsonWriter.writeNumberField("valid_from_month", object.getValidFromMonth().intValue());
    }
    if (object.getValidFromYear() != null) {
      jsonWriter.writeNumberField("valid_from_year", object.getValidFromYear().intValue());
    }
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
