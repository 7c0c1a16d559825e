/*
 * Converts CustomerPaymentInstrumentRequest to and from JSON through Jackson's streaming parser
 * and generator, for the LoganSquare library. parse walks one JSON object token by token and hands
 * each field to parseField, which fills the instance through its chained setters. The nested
 * "payment_card" and "payment_bank_account" objects go to the two shared child mappers. serialize
 * writes the fields back under the same JSON names and leaves out any that are null.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public final class CustomerPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrumentRequest> {
  /**
   * The child mappers are looked up once, when the class loads, and every parse and serialize call
   * shares them.
   */
  private static final JsonMapper<CustomerPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);
  
  @Override
  public CustomerPaymentInstrumentRequest parse(JsonParser jsonReader) throws IOException {
    CustomerPaymentInstrumentRequest instance = new CustomerPaymentInstrumentRequest();
    // A fresh parser sits before its first token, so it is advanced once. A parser that is already
    // on a token, as when a parent mapper delegates here, is left where it is.
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    // Anything other than an object, such as a JSON null or a string, is skipped and yields null
    // rather than an empty instance.
    if (jsonReader.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      // Moves from the field name onto its value, so parseField sees the value token.
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      // If parseField left an unknown field's object or array unread, this skips to its end so the
      // loop resumes at the next field name. For scalars, and for values the child mappers have
      // already consumed, it does nothing.
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerPaymentInstrumentRequest instance, String fieldName, JsonParser jsonReader) throws IOException {
    // Field names that match no branch below are ignored, and the loop in parse skips their
    // values.
    if ("bank_routing_number".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so a null in the input clears the
      // field.
      instance.setBankRoutingNumber(jsonReader.getValueAsString(null));
    } else if ("payment_card".equals(fieldName)) {
      instance.setCustomerPaymentCardRequest(IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonReader));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonReader.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      instance.setPaymentBankAccountRequest(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonReader));
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonReader.getValueAsString(null));
    } 
  }

  @Override
  public void serialize(CustomerPaymentInstrumentRequest object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    // When false, the caller has already opened an enclosing object, and only the fields are
    // written into it.
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    if (object.mBankRoutingNumber != null) {
      jsonWriter.writeStringField("bank_routing_number", object.mBankRoutingNumber);
    }
    if (object.mCustomerPaymentCardRequest != null) {
      jsonWriter.writeFieldName("payment_card");
      // Passes true so the nested card gets its own braces under the "payment_card" name.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.mCustomerPaymentCardRequest, jsonWriter, true);
    }
    if (object.mGiftCertificateCode != null) {
      jsonWriter.writeStringField("gift_certificate_code", object.mGiftCertificateCode);
    }
    if (object.mPaymentBankAccountRequest != null) {
      jsonWriter.writeFieldName("payment_bank_account");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.mPaymentBankAccountRequest, jsonWriter, true);
    }
    if (object.mPaymentMethodId != null) {
      jsonWriter.writeStringField("payment_method_id", object.mPaymentMethodId);
    }
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
