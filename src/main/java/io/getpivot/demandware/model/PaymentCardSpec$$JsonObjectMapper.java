/*
 * Converts a PaymentCardSpec to and from JSON with Jackson streaming tokens. parse walks one JSON
 * object and hands each key with its value to parseField. parseField writes the spec's protected
 * fields directly and reads the two list keys element by element. serialize writes the fields back
 * through the getters. It omits strings and lists when they are null, while the boolean and the
 * int security code length are written on every call.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Transformer from {@link PaymentCardSpec} to JSON and vice-versa.
 */
public final class PaymentCardSpec$$JsonObjectMapper extends JsonMapper<PaymentCardSpec> {

    //--------------------------------------
    // JsonParser
    //--------------------------------------

    /**
     * Deserialize a JSON.
     */
    @Override
    public PaymentCardSpec parse(JsonParser jp) throws IOException {
        // Created before the token checks, and discarded if the input is not an object.
        PaymentCardSpec object = new PaymentCardSpec();
        // A fresh parser has no current token, so it is advanced once; one already on START_OBJECT
        // is used as is.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything but an object yields null, with skipChildren consuming an array so the caller's
        // parser stays aligned.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass reads a field name and moves onto its value before dispatching to parseField.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(object, fieldName, jp);
            // For a value parseField left unread, such as an unknown key holding an object, this
            // skips to its end so the next token is a field name. After a list key the parser
            // already sits on END_ARRAY, and skipping does nothing.
            jp.skipChildren();
        }
        return object;
    }

    /**
     * Parse each field individually.
     */
    @Override
    public void parseField(PaymentCardSpec object, String fieldName, JsonParser jp)
            throws IOException {
        if ("card_type".equals(fieldName)) {
            object.mCardType = jp.getValueAsString(null);
        }
        else if ("checksum_verification_enabled".equals(fieldName)) {
            // A JSON null gives false, the same as an explicit false.
            object.mChecksumVerificationEnabled = jp.getValueAsBoolean();
        }
        else if ("description".equals(fieldName)) {
            object.mDescription = jp.getValueAsString(null);
        }
        else if ("image".equals(fieldName)) {
            object.mImage = jp.getValueAsString(null);
        }
        else if ("name".equals(fieldName)) {
            object.mName = jp.getValueAsString(null);
        }
        else if ("number_lengths".equals(fieldName)) {
            // Only an array fills the list. A JSON null, a string or an object sets it to null,
            // while [] yields an empty list. Each element goes through getValueAsString(null), so
            // [16, "19", null] becomes "16", "19" and a null entry.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jp.getValueAsString(null));
                }
                object.mNumberLengths = collection;
            }
            else {
                object.mNumberLengths = null;
            }
        }
        else if ("number_prefixes".equals(fieldName)) {
            // Same handling as number_lengths, so prefixes given as numbers are also stored as
            // their text.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jp.getValueAsString(null));
                }
                object.mNumberPrefixes = collection;
            }
            else {
                object.mNumberPrefixes = null;
            }
        }
        else if ("security_code_length".equals(fieldName)) {
            // getValueAsInt returns 0 for a null value, so after parsing, a missing length and a
            // length of zero look the same.
            object.mSecurityCodeLength = jp.getValueAsInt();
        }
    }

    //--------------------------------------
    // JsonSerializer
    //--------------------------------------

    /**
     * Serialize a {@link PaymentCardSpec} into a JSON.
     */
    @Override
    public void serialize(PaymentCardSpec object, JsonGenerator jgen, boolean writeStartAndEnd)
            throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.getCardType() != null) {
            jgen.writeStringField("card_type", object.getCardType());
        }
        // Written on every call, as false when unset, because a primitive has no null state.
        jgen.writeBooleanField("checksum_verification_enabled", object.isChecksumVerificationEnabled());
        if (object.getDescription() != null) {
            jgen.writeStringField("description", object.getDescription());
        }
        if (object.getImage() != null) {
            jgen.writeStringField("image", object.getImage());
        }
        if (object.getName() != null) {
            jgen.writeStringField("name", object.getName());
        }
        // The getter returns an ArrayList, which is read here through the List interface. A null
        // list means the key is left out entirely.
        List<String> lslistnumberLengths = object.getNumberLengths();
        if (lslistnumberLengths != null) {
            jgen.writeFieldName("number_lengths");
            jgen.writeStartArray();
            // Null elements are skipped rather than written as JSON null. Serialising "16", null
            // gives ["16"], so a parse followed by a serialise can drop entries.
            for (String lslistnumberLengthsitem : lslistnumberLengths) {
                if (lslistnumberLengthsitem != null) {
                    jgen.writeString(lslistnumberLengthsitem);
                }
            }
            jgen.writeEndArray();
        }
        List<String> lslistnumberPrefixes = object.getNumberPrefixes();
        if (lslistnumberPrefixes != null) {
            jgen.writeFieldName("number_prefixes");
            jgen.writeStartArray();
            for (String lslistnumberPrefixesitem : lslistnumberPrefixes) {
                if (lslistnumberPrefixesitem != null) {
                    jgen.writeString(lslistnumberPrefixesitem);
                }
            }
            jgen.writeEndArray();
        }
        // Always written, and 0 when never set, since the field is a primitive int.
        jgen.writeNumberField("security_code_length", object.getSecurityCodeLength());
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
