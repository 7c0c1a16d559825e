/*
 * Converts a PaymentCard to and from JSON with Jackson streaming tokens. parse walks one JSON
 * object and passes each key and its value to parseField. parseField stores the eleven known keys
 * into the card, some through the setters and the rest by writing protected fields that have no
 * setter. serialize reads them back through getters and skips null strings and null Integer
 * fields. It always writes credit_card_expired, because that is a primitive boolean that cannot be
 * null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Transformer from {@link PaymentCard} to JSON and vice-versa.
 */
public final class PaymentCard$$JsonObjectMapper extends JsonMapper<PaymentCard> {

    //--------------------------------------
    // JsonParser
    //--------------------------------------

    /**
     * Deserialize a JSON.
     */
    @Override
    public PaymentCard parse(JsonParser jp) throws IOException {
        // Created before the token checks, and dropped if the input turns out not to be an object.
        PaymentCard object = new PaymentCard();
        // Advancing once handles a fresh parser with no current token; a parser already on
        // START_OBJECT is left in place.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A top-level null, scalar or array returns null. skipChildren steps over an array so the
        // caller's parser stays aligned.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass reads a field name, then steps onto its value before parseField is called.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(object, fieldName, jp);
            // Consumes any nested object or array value left unread, such as an unknown key
            // holding a structure, so the loop's next token is the following field name.
            jp.skipChildren();
        }
        return object;
    }

    /**
     * Parse each field individually.
     */
    @Override
    public void parseField(PaymentCard object, String fieldName, JsonParser jp)
            throws IOException {
        if ("card_type".equals(fieldName)) {
            object.setCardType(jp.getValueAsString(null));
        }
        else if ("credit_card_expired".equals(fieldName)) {
            // A JSON true gives true and a JSON null gives false, so after parsing, a null flag
            // cannot be told apart from an explicit false.
            object.mCreditCardExpired = jp.getValueAsBoolean();
        }
        else if ("credit_card_token".equals(fieldName)) {
            object.setCreditCardToken(jp.getValueAsString(null));
        }
        else if ("expiration_month".equals(fieldName)) {
            // The VALUE_NULL check keeps null distinct from zero, because getValueAsInt would turn
            // a JSON null into 0. "expiration_month": null stores null, while 7 stores Integer 7.
            object.setExpirationMonth((jp.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jp.getValueAsInt()) : null);
        }
        else if ("expiration_year".equals(fieldName)) {
            object.setExpirationYear((jp.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jp.getValueAsInt()) : null);
        }
        else if ("holder".equals(fieldName)) {
            object.setHolder(jp.getValueAsString(null));
        }
        else if ("issue_number".equals(fieldName)) {
            // The card has no setters for the issue number, the last digits or the valid-from
            // values, so these assignments write the protected fields directly.
            object.mIssueNumber = jp.getValueAsString(null);
        }
        else if ("masked_number".equals(fieldName)) {
            object.setMaskedNumber(jp.getValueAsString(null));
        }
        else if ("number_last_digits".equals(fieldName)) {
            object.mNumberLastDigits = jp.getValueAsString(null);
        }
        else if ("valid_from_month".equals(fieldName)) {
            // Follows the same null rule as the expiration fields, so a missing or null valid-from
            // month stays null rather than 0.
            object.mValidFromMonth = (jp.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jp.getValueAsInt()) : null;
        }
        else if ("valid_from_year".equals(fieldName)) {
            object.mValidFromYear = (jp.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jp.getValueAsInt()) : null;
        }
    }

    //--------------------------------------
    // JsonSerializer
    //--------------------------------------

    /**
     * Serialize a {@link PaymentCard} into a JSON.
     */
    @Override
    public void serialize(PaymentCard object, JsonGenerator jgen, boolean writeStartAndEnd)
            throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.getCardType() != null) {
            jgen.writeStringField("card_type", object.getCardType());
        }
        // Written on every call, as false when never set, because a primitive has no null state.
        jgen.writeBooleanField("credit_card_expired", object.isCreditCardExpired());
        if (object.getCreditCardToken() != null) {
            jgen.writeStringField("credit_card_token", object.getCreditCardToken());
        }
        // The null check must come before intValue. Unboxing a null Integer would throw
        // NullPointerException.
        if (object.getExpirationMonth() != null) {
            jgen.writeNumberField("expiration_month", object.getExpirationMonth().intValue());
        }
        if (object.getExpirationYear() != null) {
            jgen.writeNumberField("expiration_year", object.getExpirationYear().intValue());
        }
        if (object.getHolder() != null) {
            jgen.writeStringField("holder", object.getHolder());
        }
        if (object.getIssueNumber() != null) {
            jgen.writeStringField("issue_number", object.getIssueNumber());
        }
        if (object.getMaskedNumber() != null) {
            jgen.writeStringField("masked_number", object.getMaskedNumber());
        }
        if (object.getNumberLastDigits() != null) {
            jgen.writeStringField("number_last_digits", object.getNumberLastDigits());
        }
        if (object.getValidFromMonth() != null) {
            jgen.writeNumberField("valid_from_month", object.getValidFromMonth().intValue());
        }
        if (object.getValidFromYear() != null) {
            jgen.writeNumberField("valid_from_year", object.getValidFromYear().intValue());
        }
        // Closes the object only if this call opened it, keeping start and end paired.
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
