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
        if (jsonParser.e() == null) {
            jsonParser.b();
        }
        // Any value other than START_OBJECT gives null instead of an empty card request.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c();
            return null;
        }
        while (jsonParser.b() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.f();
            jsonParser.b();
            parseField(instance, fieldName, jsonParser);
            jsonParser.c();
        }
        return instance;
    }

    @Override
    public void parseField(CustomerPaymentCardRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys that match no branch are skipped without error.
        if ("card_type".equals(fieldName)) {
            instance.setCardType(jsonParser.a((String) null));
        } else if ("credit_card_expired".equals(fieldName)) {
            // A JSON null gives a null Boolean, so "unknown" stays apart from false.
            instance.setCreditCardExpired(jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null);
        } else if ("credit_card_token".equals(fieldName)) {
            instance.setCreditCardToken(jsonParser.a((String) null));
        } else if ("expiration_month".equals(fieldName)) {
            // Month and year fields are read as Integer with no range check. A JSON null gives
            // null, not 0.
            instance.setExpirationMonth(jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
        } else if ("expiration_year".equals(fieldName)) {
            instance.setExpirationYear(jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
        } else if ("holder".equals(fieldName)) {
            instance.setHolder(jsonParser.a((String) null));
        } else if ("issue_number".equals(fieldName)) {
            instance.setIssueNumber(jsonParser.a((String) null));
        } else if ("number".equals(fieldName)) {
            instance.setNumber(jsonParser.a((String) null));
        } else if ("valid_from_month".equals(fieldName)) {
            instance.setValidFromMonth(jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
        } else if ("valid_from_year".equals(fieldName)) {
            instance.setValidFromYear(jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
        }
    }

    @Override
    public void serialize(CustomerPaymentCardRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
        // Null fields are left out, so the output has only the fields that were set. A round trip
        // turns an explicit JSON null into an absent key.
        if (object.mCardType != null) {
            jsonGenerator.a("card_type", object.mCardType);
        }
        if (object.mCreditCardExpired != null) {
            jsonGenerator.a("credit_card_expired", object.mCreditCardExpired.booleanValue());
        }
        if (object.mCreditCardToken != null) {
            jsonGenerator.a("credit_card_token", object.mCreditCardToken);
        }
        if (object.mExpirationMonth != null) {
            jsonGenerator.a("expiration_month", object.mExpirationMonth.intValue());
        }
        if (object.mExpirationYear != null) {
            jsonGenerator.a("expiration_year", object.mExpirationYear.intValue());
        }
        if (object.mHolder != null) {
            jsonGenerator.a("holder", object.mHolder);
        }
        if (object.mIssueNumber != null) {
            jsonGenerator.a("issue_number", object.mIssueNumber);
        }
        // number is read through getNumber(), so anything that changes what that getter returns
        // also changes what is serialized.
        if (object.getNumber() != null) {
            jsonGenerator.a("number", object.getNumber());
        }
        if (object.mValidFromMonth != null) {
            jsonGenerator.a("valid_from_month", object.mValidFromMonth.intValue());
        }
        if (object.mValidFromYear != null) {
            jsonGenerator.a("valid_from_year", object.mValidFromYear.intValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
