/*
 * Converts BasketPaymentInstrumentRequest to and from JSON. parse steps through one object's
 * fields and lets parseField fill the matching property, using the nested card and bank-account
 * mappers for the two object-valued fields; serialize writes each non-null property back under the
 * same key. Null properties are omitted, so a parse-then-serialize round trip drops JSON nulls.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BasketPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<BasketPaymentInstrumentRequest> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for nested
   * payment_card and payment_bank_account values.
   */
  private static final JsonMapper<OrderPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public BasketPaymentInstrumentRequest parse(JsonParser jsonParser) throws IOException {
    BasketPaymentInstrumentRequest instance = new BasketPaymentInstrumentRequest();
    if (jsonParser.getCurrentToken() == null) {
    	    jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null; parseField relies on this to leave a nested field null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
    	    jsonParser.skipChildren();
    	    return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
    	    String fieldName = jsonParser.getCurrentName();
    	    jsonParser.nextToken();
    	    parseField(instance, fieldName, jsonParser);
    	    // After a nested mapper has consumed an object, the parser sits on its END_OBJECT,
    	    // where this skip does nothing; for an unknown field holding an object or array it
    	    // skips that value.
    	    jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BasketPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
    	    // JSON null becomes a null Double, so amount is omitted when re-serialized; any other
    	    // token goes through getValueAsDouble, which yields 0.0 for text that is not a number.
    	    instance.setAmount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
    } else if ("bank_routing_number".equals(fieldName)) {
    	    instance.setBankRoutingNumber(jsonParser.getValueAsString(null));
    } else if ("customer_payment_instrument_id".equals(fieldName)) {
    	    instance.setCustomerPaymentInstrumentId(jsonParser.getValueAsString(null));
    } else if ("gift_certificate_code".equals(fieldName)) {
    	    instance.setGiftCertificateCode(jsonParser.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
    	    instance.setPaymentBankAccount(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_card".equals(fieldName)) {
    	    // Assigned to the field directly rather than through setPaymentCard; a null result
    	    // from the nested parse leaves the card null.
    	    instance.mPaymentCard = IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("payment_method_id".equals(fieldName)) {
    	    instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(BasketPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
        jsonGenerator.writeStartObject();
    }
    if (object.mAmount != null) {
      jsonGenerator.writeNumberField("amount", object.mAmount.doubleValue());
    }
    if (object.mBankRoutingNumber != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.mBankRoutingNumber);
    }
    if (object.mCustomerPaymentInstrumentId != null) {
      jsonGenerator.writeStringField("customer_payment_instrument_id", object.mCustomerPaymentInstrumentId);
    }
    if (object.mGiftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.mGiftCertificateCode);
    }
    if (object.mPaymentBankAccount != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      // Passing true makes the nested mapper open and close its own object right after the field
      // name just written.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.mPaymentBankAccount, jsonGenerator, true);
    }
    if (object.getPaymentCard() != null) {
      jsonGenerator.writeFieldName("payment_card");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.getPaymentCard(), jsonGenerator, true);
    }
    if (object.getPaymentMethodId() != null) {
      jsonGenerator.writeStringField("payment_method_id", object.getPaymentMethodId());
    }
    if (writeStartAndEnd) {
        jsonGenerator.writeEndObject();
    }
  }

}
