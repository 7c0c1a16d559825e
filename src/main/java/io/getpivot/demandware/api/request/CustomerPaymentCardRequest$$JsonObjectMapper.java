/*
 * Converts CustomerPaymentCardRequest to and from JSON. parse loops over one object's fields and
 * passes each value token to parseField, which matches the key against ten known names and stores
 * the value through the chained setters; unmatched keys are ignored. serialize writes each
 * non-null property in a fixed key order, and with writeStartAndEnd false it emits only the fields
 * so a caller can place them inside an object it has already opened.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentCardRequest$$JsonObjectMapper extends JsonMapper<CustomerPaymentCardRequest> {

    @Override
    public CustomerPaymentCardRequest parse(JsonParser jsonParser) throws IOException {
        CustomerPaymentCardRequest instance = new CustomerPaymentCardRequest();
        // Advances a fresh parser onto its first token so the START_OBJECT check below sees the
        // opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, JSON null included, is skipped and yields null instead of an empty
        // request.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips an object or array value that parseField did not consume, keeping the loop
            // positioned on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CustomerPaymentCardRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("card_type".equals(fieldName)) {
            instance.setCardType(jsonParser.getValueAsString(null));
        } else if ("credit_card_expired".equals(fieldName)) {
            // A VALUE_NULL token gives a null Boolean; other tokens go through getValueAsBoolean,
            // which yields false when the value cannot be read as a boolean.
            instance.setCreditCardExpired(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null);
        } else if ("credit_card_token".equals(fieldName)) {
            instance.setCreditCardToken(jsonParser.getValueAsString(null));
        } else if ("expiration_month".equals(fieldName)) {
            // Same pattern for each Integer field: {"expiration_month": 7} stores 7, while
            // {"expiration_month": null} stores null and the key is then omitted on serialize.
            instance.setExpirationMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        } else if ("expiration_year".equals(fieldName)) {
            instance.setExpirationYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        } else if ("holder".equals(fieldName)) {
            instance.setHolder(jsonParser.getValueAsString(null));
        } else if ("issue_number".equals(fieldName)) {
            instance.setIssueNumber(jsonParser.getValueAsString(null));
        } else if ("number".equals(fieldName)) {
            // Stored through setNumber, and written back below through getNumber rather than the
            // field.
            instance.setNumber(jsonParser.getValueAsString(null));
        } else if ("valid_from_month".equals(fieldName)) {
            instance.setValidFromMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        } else if ("valid_from_year".equals(fieldName)) {
            instance.setValidFromYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        }
    }

    @Override
    public void serialize(CustomerPaymentCardRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Each property is written only when non-null, so a request from create() with nothing set
        // serializes as {} when writeStartAndEnd is true.
        if (object.mCardType != null) {
            jsonGenerator.writeStringField("card_type", object.mCardType);
        }
        if (object.mCreditCardExpired != null) {
            jsonGenerator.writeBooleanField("credit_card_expired", object.mCreditCardExpired.booleanValue());
        }
        if (object.mCreditCardToken != null) {
            jsonGenerator.writeStringField("credit_card_token", object.mCreditCardToken);
        }
        if (object.mExpirationMonth != null) {
            jsonGenerator.writeNumberField("expiration_month", object.mExpirationMonth.intValue());
        }
        if (object.mExpirationYear != null) {
            jsonGenerator.writeNumberField("expiration_year", object.mExpirationYear.intValue());
        }
        if (object.mHolder != null) {
            jsonGenerator.writeStringField("holder", object.mHolder);
        }
        if (object.mIssueNumber != null) {
            jsonGenerator.writeStringField("issue_number", object.mIssueNumber);
        }
        if (object.getNumber() != null) {
            jsonGenerator.writeStringField("number", object.getNumber());
        }
        if (object.mValidFromMonth != null) {
            jsonGenerator.writeNumberField("valid_from_month", object.mValidFromMonth.intValue());
        }
        if (object.mValidFromYear != null) {
            jsonGenerator.writeNumberField("valid_from_year", object.mValidFromYear.intValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
