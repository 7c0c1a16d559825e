/*
 * Converts PaymentInstrument objects to and from JSON as a LoganSquare JsonMapper, using the
 * Jackson streaming parser and generator. parse walks the fields of one JSON object and hands each
 * value to parseField. parseField fills the matching field and passes the nested
 * payment_bank_account and payment_card objects to the mappers for those types. serialize writes
 * the non-null fields back under the same key names. Keys it does not recognise are ignored when
 * reading.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

//Android generated LoganSquare Parser
public final class PaymentInstrument$$JsonObjectMapper extends JsonMapper<PaymentInstrument> {
  /**
   * The mappers for nested types are looked up once, when this class loads, and are shared by
   * every parse and serialize call.
   */
  private static final JsonMapper<PaymentBankAccount> IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTBANKACCOUNT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccount.class);
  private static final JsonMapper<PaymentCard> IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARD__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentCard.class);

  /**
   * Returns null rather than an empty instance when the current value is not an object, for
   * example a JSON null or a string; that value is skipped first.
   */
  public PaymentInstrument parse(JsonParser parser) throws IOException {
    PaymentInstrument instance = new PaymentInstrument();
    // A fresh parser has no current token yet, so it is advanced once here. When this is called
    // for a nested field, the parser already sits on the value and is not moved.
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and lets parseField consume it. skipChildren
    // then steps over any object or array that parseField left unread, such as an unknown key's
    // value, so the next token is either another key or END_OBJECT.
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();
      parseField(instance, fieldName, parser);
      parser.skipChildren();
    }
    return instance;
  }

  /**
   * getValueAsString(null) gives null for a JSON null, object or array, and the text form for a
   * number or boolean. A key that never appears leaves its field null.
   */
  public void parseField(PaymentInstrument instance, String fieldName, JsonParser parser) throws IOException {
      if ("bank_routing_number".equals(fieldName)) {
          instance.mBankRoutingNumber = parser.getValueAsString(null);
      } else if ("masked_gift_certificate_code".equals(fieldName)) {
          instance.mMaskedGiftCertificateCode = parser.getValueAsString(null);
      } else if ("payment_bank_account".equals(fieldName)) {
          instance.mPaymentBankAccount = IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTBANKACCOUNT__JSONOBJECTMAPPER.parse(parser);
      } else if ("payment_card".equals(fieldName)) {
          instance.mPaymentCard = IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARD__JSONOBJECTMAPPER.parse(parser);
      } else if ("payment_instrument_id".equals(fieldName)) {
          instance.mPaymentInstrumentId = parser.getValueAsString(null);
      } else if ("payment_method_id".equals(fieldName)) {
          // Unlike the other fields, this one is set through its setter; the setter shown only
          // assigns the field, so the effect is the same.
          instance.setPaymentMethodId(parser.getValueAsString(null));
      }
  }

  /**
   * Passing false for writeStartAndEnd lets the caller supply the surrounding braces. Null fields
   * are left out entirely rather than written as JSON null.
   */
  public void serialize(PaymentInstrument object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    if (object.getBankRoutingNumber() != null) {
      generator.writeStringField("bank_routing_number", object.getBankRoutingNumber());
    }
    if (object.getMaskedGiftCertificateCode() != null) {
      generator.writeStringField("masked_gift_certificate_code", object.getMaskedGiftCertificateCode());
    }
    if (object.getPaymentBankAccount() != null) {
      // For a nested object, the key is written first. The nested mapper is then called with true
      // so that it writes its own braces.
      generator.writeFieldName("payment_bank_account");
      IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTBANKACCOUNT__JSONOBJECTMAPPER.serialize(object.getPaymentBankAccount(), generator, true);
    }
    if (object.getPaymentCard() != null) {
      generator.writeFieldName("payment_card");
      IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARD__JSONOBJECTMAPPER.serialize(object.getPaymentCard(), generator, true);
    }
    if (object.getPaymentInstrumentId() != null) {
      generator.writeStringField("payment_instrument_id", object.getPaymentInstrumentId());
    }
    if (object.getPaymentMethodId() != null) {
      generator.writeStringField("payment_method_id", object.getPaymentMethodId());
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
