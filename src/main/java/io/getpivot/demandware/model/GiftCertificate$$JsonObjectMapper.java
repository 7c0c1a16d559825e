/*
 * Converts GiftCertificate objects to and from JSON for LoganSquare using Jackson's streaming API.
 * parse loops over the fields of one object and relies on parseField to match each key against
 * eleven names and store the value in the same-package protected field; unmatched keys are
 * ignored. serialize writes enabled, amount and balance every time, and each of the eight strings
 * only when it is not null. Output from a freshly built instance therefore holds just false, 0.0
 * and 0.0.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class GiftCertificate$$JsonObjectMapper extends JsonMapper<GiftCertificate> {
  @Override
  public GiftCertificate parse(JsonParser jsonParser) throws java.io.IOException {
    GiftCertificate instance = new GiftCertificate();
    // When called at the very start of a stream no token is current yet, so the parser is advanced
    // once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object start, including JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes a nested object or array value whole, so a structured value under an unknown key
      // cannot desynchronise the field loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GiftCertificate instance, String fieldName, JsonParser jsonParser) throws java.io.IOException {
    if ("enabled".equals(fieldName)) {
      // getValueAsBoolean treats JSON true as true, an integer as true when non-zero, and null and
      // most other values as false.
      instance.enabled = jsonParser.getValueAsBoolean();
    } else if ("amount".equals(fieldName)) {
      instance.mAmount = (double) jsonParser.getValueAsDouble();
    } else if ("balance".equals(fieldName)) {
      instance.mBalance = (double) jsonParser.getValueAsDouble();
    } else if ("description".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null and for object or array values, so
      // those leave the field null.
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("masked_gift_certificate_code".equals(fieldName)) {
      instance.mMaskedGiftCertificateCode = jsonParser.getValueAsString(null);
    } else if ("merchant_id".equals(fieldName)) {
      instance.mMerchantId = jsonParser.getValueAsString(null);
    } else if ("message".equals(fieldName)) {
      instance.mMessage = jsonParser.getValueAsString(null);
    } else if ("recipient_email".equals(fieldName)) {
      instance.mRecipientEmail = jsonParser.getValueAsString(null);
    } else if ("recipient_name".equals(fieldName)) {
      instance.mRecipientName = jsonParser.getValueAsString(null);
    } else if ("sender_name".equals(fieldName)) {
      instance.mSenderName = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      instance.mStatus = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GiftCertificate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeBooleanField("enabled", object.isEnabled());
    jsonGenerator.writeNumberField("amount", (double) object.getAmount());
    jsonGenerator.writeNumberField("balance", (double) object.getBalance());
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getMaskedGiftCertificateCode() != null) {
      jsonGenerator.writeStringField("masked_gift_certificate_code", object.getMaskedGiftCertificateCode());
    }
    if (object.getMerchantId() != null) {
      jsonGenerator.writeStringField("merchant_id", object.getMerchantId());
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }
    if (object.getRecipientEmail() != null) {
      jsonGenerator.writeStringField("recipient_email", object.getRecipientEmail());
    }
    if (object.getRecipientName() != null) {
      jsonGenerator.writeStringField("recipient_name", object.getRecipientName());
    }
    if (object.getSenderName() != null) {
      jsonGenerator.writeStringField("sender_name", object.getSenderName());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
