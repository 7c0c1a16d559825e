package io.getpivot.demandware.api;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes a customer's birthday as a plain date, such as "1990-05-31". A null birthday
 * is left out of the output.
 */
public class BirthdayDateConverter extends DateTypeConverter {
    @Override
    public DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public void serialize(Date date, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        if (date != null) {
            super.serialize(date, fieldName, writeFieldNameForObject, jsonGenerator);
        }
    }
}
