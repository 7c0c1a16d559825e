/*
 * Maps GiftCertificateItem objects to and from JSON for LoganSquare. parse reads one object and
 * sends each key and value to parseField, which fills amount, message, recipient email and name,
 * sender name or shipment id and ignores the rest. serialize always writes amount, and writes each
 * string only when it is not null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class GiftCertificateItem$$JsonObjectMapper extends JsonMapper<GiftCertificateItem> {
  @Override
  public GiftCertificateItem parse(JsonParser jsonParser) throws java.io.IOException {
    GiftCertificateItem instance = new GiftCertificateItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as a JSON null or an array, is skipped and produces null instead of
    // an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over nested structures so that an unknown object-valued key does not leave the
      // parser inside it.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GiftCertificateItem instance, String fieldName, JsonParser jsonParser) throws java.io.IOException {
    if ("amount".equals(fieldName)) {
      // Jackson's getValueAsDouble converts numeric text such as "12.5" to 12.5, and falls back to
      // 0.0 for null or unparsable values.
      instance.mAmount = (double) jsonParser.getValueAsDouble();
    } else if ("message".equals(fieldName)) {
      instance.mMessage = jsonParser.getValueAsString(null);
    } else if ("recipient_email".equals(fieldName)) {
      instance.mRecipientEmail = jsonParser.getValueAsString(null);
    } else if ("recipient_name".equals(fieldName)) {
      instance.mRecipientName = jsonParser.getValueAsString(null);
    } else if ("sender_name".equals(fieldName)) {
      instance.mSenderName = jsonParser.getValueAsString(null);
    } else if ("shipment_id".equals(fieldName)) {
      instance.mShipmentId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GiftCertificateItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // amount is a primitive, so it is written even when unset; an item never given an amount
    // serializes as 0.0.
    jsonGenerator.writeNumberField("amount", (double) object.getAmount());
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
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
