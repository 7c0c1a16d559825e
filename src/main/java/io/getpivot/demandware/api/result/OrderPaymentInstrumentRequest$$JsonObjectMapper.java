/*
 * Reads and writes the JSON form of OrderPaymentInstrumentRequest. It has eight optional fields,
 * and two of them are nested objects handled by the LoganSquare mappers for
 * PaymentBankAccountRequest and OrderPaymentCardRequest. parse confirms it is on an object, loops
 * over its fields and passes each value to parseField, which stores it mostly through the class's
 * setters. serialize writes only the fields that are non-null, so after a round trip a key that
 * held JSON null and a key that was missing look the same: both are omitted.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.api.request.OrderPaymentCardRequest;
import io.getpivot.demandware.api.request.PaymentBankAccountRequest;

import java.io.IOException;

public final class OrderPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<OrderPaymentInstrumentRequest> {
  /**
   * Nested-object mappers are resolved once and shared by every parse and serialize call.
   */
  private static final JsonMapper<OrderPaymentCardRequest> ORDER_PAYMENT_CARD_REQUEST_MAPPER = LoganSquare.mapperFor(OrderPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> PAYMENT_BANK_ACCOUNT_REQUEST_MAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public OrderPaymentInstrumentRequest parse(JsonParser jsonParser) throws IOException {
    OrderPaymentInstrumentRequest instance = new OrderPaymentInstrumentRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, is skipped and gives null instead of a request with
    // every field unset.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over the value of any unrecognised key that is an object or array, so the loop
      // resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
      // VALUE_NULL stays null. Any other token goes through getValueAsDouble, so the string "12.5"
      // becomes 12.5 and a value it cannot convert becomes 0.0.
      instance.setAmount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
    } else if ("bank_routing_number".equals(fieldName)) {
      // getValueAsString with a null default gives null for a JSON null or a nested object or
      // array, and the text form of a number or boolean.
      instance.setBankRoutingNumber(jsonParser.getValueAsString(null));
    } else if ("create_customer_payment_instrument".equals(fieldName)) {
      // Set on the field directly because setCreateCustomerPaymentInstrument takes a primitive
      // boolean and could not store null.
      instance.mCreateCustomerPaymentInstrument = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("customer_payment_instrument_id".equals(fieldName)) {
      instance.setCustomerPaymentInstrumentId(jsonParser.getValueAsString(null));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonParser.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      // The nested mapper receives the parser on the value's first token, and whatever it returns
      // replaces the current bank account.
      instance.setPaymentBankAccountRequest(PAYMENT_BANK_ACCOUNT_REQUEST_MAPPER.parse(jsonParser));
    } else if ("payment_card".equals(fieldName)) {
      instance.setPaymentCard(ORDER_PAYMENT_CARD_REQUEST_MAPPER.parse(jsonParser));
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(OrderPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers pass false when they have opened the enclosing object themselves and only want these
    // fields added to it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Boxed fields are written only when set, so an unset amount is left out instead of being
    // written as 0.
    if (object.mAmount != null) {
      jsonGenerator.writeNumberField("amount", object.mAmount.doubleValue());
    }
    if (object.mBankRoutingNumber != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.mBankRoutingNumber);
    }
    if (object.mCreateCustomerPaymentInstrument != null) {
      jsonGenerator.writeBooleanField("create_customer_payment_instrument", object.mCreateCustomerPaymentInstrument.booleanValue());
    }
    if (object.mCustomerPaymentInstrumentId != null) {
      jsonGenerator.writeStringField("customer_payment_instrument_id", object.mCustomerPaymentInstrumentId);
    }
    if (object.mGiftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.mGiftCertificateCode);
    }
    // Each nested object gets its field name here, and true is passed so its own mapper writes the
    // surrounding braces.
    if (object.mPaymentBankAccountRequest != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      PAYMENT_BANK_ACCOUNT_REQUEST_MAPPER.serialize(object.mPaymentBankAccountRequest, jsonGenerator, true);
    }
    if (object.mPaymentCard != null) {
      jsonGenerator.writeFieldName("payment_card");
      ORDER_PAYMENT_CARD_REQUEST_MAPPER.serialize(object.mPaymentCard, jsonGenerator, true);
    }
    if (object.mPaymentMethodId != null) {
      jsonGenerator.writeStringField("payment_method_id", object.mPaymentMethodId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
