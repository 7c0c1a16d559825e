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
        // Returns null when the input is not a JSON object. An empty object gives a spec with null
        // strings and lists, false for checksum verification and 0 for security code length.
        PaymentCardSpec object = new PaymentCardSpec();
        if (jp.e() == null) {
            jp.b();
        }
        if (jp.e() != JsonToken.START_OBJECT) {
            jp.c();
            return null;
        }
        while (jp.b() != JsonToken.END_OBJECT) {
            String fieldName = jp.f();
            jp.b();
            parseField(object, fieldName, jp);
            jp.c();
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
            object.mCardType = jp.a((String) null);
        }
        else if ("checksum_verification_enabled".equals(fieldName)) {
            object.mChecksumVerificationEnabled = jp.q();
        }
        else if ("description".equals(fieldName)) {
            object.mDescription = jp.a((String) null);
        }
        else if ("image".equals(fieldName)) {
            object.mImage = jp.a((String) null);
        }
        else if ("name".equals(fieldName)) {
            object.mName = jp.a((String) null);
        }
        else if ("number_lengths".equals(fieldName)) {
            // A JSON array becomes a new list. Any other value, including null, sets the field to
            // null rather than to an empty list.
            if (jp.e() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                // One entry is added per array item, in array order.
                while (jp.b() != JsonToken.END_ARRAY) {
                    collection.add(jp.a((String) null));
                }
                object.mNumberLengths = collection;
            }
            else {
                object.mNumberLengths = null;
            }
        }
        else if ("number_prefixes".equals(fieldName)) {
            if (jp.e() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<String>();
                while (jp.b() != JsonToken.END_ARRAY) {
                    collection.add(jp.a((String) null));
                }
                object.mNumberPrefixes = collection;
            }
            else {
                object.mNumberPrefixes = null;
            }
        }
        else if ("security_code_length".equals(fieldName)) {
            object.mSecurityCodeLength = jp.n();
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
            jgen.c();
        }
        if (object.getCardType() != null) {
            jgen.a("card_type", object.getCardType());
        }
        // The boolean and security_code_length have no null state, so they are written every time.
        jgen.a("checksum_verification_enabled", object.isChecksumVerificationEnabled());
        if (object.getDescription() != null) {
            jgen.a("description", object.getDescription());
        }
        if (object.getImage() != null) {
            jgen.a("image", object.getImage());
        }
        if (object.getName() != null) {
            jgen.a("name", object.getName());
        }
        // A null list is left out entirely, while an empty list is written as an empty array.
        List<String> lslistnumberLengths = object.getNumberLengths();
        if (lslistnumberLengths != null) {
            jgen.a("number_lengths");
            jgen.a();
            for (String lslistnumberLengthsitem : lslistnumberLengths) {
                // Null entries are dropped, so ["16", null] is written as ["16"] and parses back
                // with one element instead of two.
                if (lslistnumberLengthsitem != null) {
                    jgen.b(lslistnumberLengthsitem);
                }
            }
            jgen.b();
        }
        List<String> lslistnumberPrefixes = object.getNumberPrefixes();
        if (lslistnumberPrefixes != null) {
            jgen.a("number_prefixes");
            jgen.a();
            for (String lslistnumberPrefixesitem : lslistnumberPrefixes) {
                if (lslistnumberPrefixesitem != null) {
                    jgen.b(lslistnumberPrefixesitem);
                }
            }
            jgen.b();
        }
        jgen.a("security_code_length", object.getSecurityCodeLength());
        if (writeStartAndEnd) {
            jgen.d();
        }
    }
}
