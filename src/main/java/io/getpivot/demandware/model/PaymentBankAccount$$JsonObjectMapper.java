/*
 * Converts a PaymentBankAccount to and from JSON using Jackson streaming tokens under the
 * LoganSquare JsonMapper contract. parse moves the parser onto an object and loops over its
 * fields. It hands each name and value to parseField, which copies the six recognised string keys
 * into the model's protected fields and ignores any other key. serialize reads the same six values
 * through the getters and writes each one only when it is non-null, so a null field and an absent
 * key produce the same output.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Transformer from {@link PaymentBankAccount} to JSON and vice-versa.
 */
public final class PaymentBankAccount$$JsonObjectMapper extends JsonMapper<PaymentBankAccount> {

    //--------------------------------------
    // JsonParser
    //--------------------------------------

    /**
     * Deserialize a JSON.
     */
    @Override
    public PaymentBankAccount parse(JsonParser jp) throws IOException {
        // The object is created before the token checks, so for a non-object input it is simply
        // discarded and null is returned.
        PaymentBankAccount object = new PaymentBankAccount();
        // A fresh parser has no current token yet. Advancing once lets this method accept both a
        // new parser and one already sitting on the object's START_OBJECT, as happens when it is
        // called for a nested value.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any other token, such as a JSON null, a string or an array, yields null. skipChildren
        // consumes an array so the caller's parser ends up past that value.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass starts on a FIELD_NAME token. The name is read first, then nextToken moves
        // onto its value before parseField sees it.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(object, fieldName, jp);
            // skipChildren consumes any object or array value that parseField did not read, for
            // example an unknown key holding {"a":1}, so the next nextToken lands on the following
            // field name rather than inside the nested value. For a scalar value it does nothing.
            jp.skipChildren();
        }
        return object;
    }

    /**
     * Parse each field individually.
     */
    @Override
    public void parseField(PaymentBankAccount object, String fieldName, JsonParser jp)
            throws IOException {
        // Keys are matched exactly and case-sensitively. getValueAsString(null) gives null for a
        // JSON null or for an object or array value, and gives the text of a number, so 1234
        // becomes "1234".
        if ("drivers_license_last_digits".equals(fieldName)) {
            object.mDriversLicenseLastDigits = jp.getValueAsString(null);
        }
        else if ("drivers_license_state_code".equals(fieldName)) {
            object.mDriversLicenseStateCode = jp.getValueAsString(null);
        }
        else if ("holder".equals(fieldName)) {
            object.mHolder = jp.getValueAsString(null);
        }
        else if ("masked_drivers_license".equals(fieldName)) {
            object.mMaskedDriversLicense = jp.getValueAsString(null);
        }
        else if ("masked_number".equals(fieldName)) {
            object.mMaskedNumber = jp.getValueAsString(null);
        }
        else if ("number_last_digits".equals(fieldName)) {
            object.mNumberLastDigits = jp.getValueAsString(null);
        }
    }

    //--------------------------------------
    // JsonSerializer
    //--------------------------------------

    /**
     * Serialize a {@link PaymentBankAccount} into a JSON.
     */
    @Override
    public void serialize(PaymentBankAccount object, JsonGenerator jgen, boolean writeStartAndEnd)
            throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened and
        // will close itself.
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // Null fields are left out entirely rather than written as JSON null.
        if (object.getDriversLicenseLastDigits() != null) {
            jgen.writeStringField("drivers_license_last_digits", object.getDriversLicenseLastDigits());
        }
        if (object.getDriversLicenseStateCode() != null) {
            jgen.writeStringField("drivers_license_state_code", object.getDriversLicenseStateCode());
        }
        if (object.getHolder() != null) {
            jgen.writeStringField("holder", object.getHolder());
        }
        if (object.getMaskedDriversLicense() != null) {
            jgen.writeStringField("masked_drivers_license", object.getMaskedDriversLicense());
        }
        if (object.getMaskedNumber() != null) {
            jgen.writeStringField("masked_number", object.getMaskedNumber());
        }
        if (object.getNumberLastDigits() != null) {
            jgen.writeStringField("number_last_digits", object.getNumberLastDigits());
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
