/*
 * Converts CustomerPaymentInstrumentResult objects to and from JSON. parse walks the object's
 * fields and passes each one to parseField, which keeps only count, data and total. serialize
 * writes those three keys back. Each instrument in data is handled by the
 * CustomerPaymentInstrument mapper held in a static field.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.CustomerPaymentInstrument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CustomerPaymentInstrumentResult$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrumentResult> {
    private static final JsonMapper<CustomerPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerPaymentInstrument.class);

    @Override
    public CustomerPaymentInstrumentResult parse(JsonParser jsonParser) throws IOException {
        CustomerPaymentInstrumentResult instance = new CustomerPaymentInstrumentResult();
        // A parser with no current token is moved to its first token, and a positioned parser is
        // left alone.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any non-object input gives null after its contents are skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values of ignored fields so the loop stays on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CustomerPaymentInstrumentResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Only these three names are stored. Keys such as next or select are skipped.
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.getValueAsInt();
        } else if ("data".equals(fieldName)) {
            // A non-array value sets mData to null, while an empty array gives an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CustomerPaymentInstrument> collection1 = new ArrayList<CustomerPaymentInstrument>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    CustomerPaymentInstrument mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(mapped1);
                }
                instance.mData = collection1;
            } else {
                instance.mData = null;
            }
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(CustomerPaymentInstrumentResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // count and total are written unconditionally, and data only when non-null.
        jsonGenerator.writeNumberField("count", object.getCount());
        List<? extends CustomerPaymentInstrument> lslocalData = object.mData;
        if (lslocalData != null) {
            jsonGenerator.writeFieldName("data");
            jsonGenerator.writeStartArray();
            for (CustomerPaymentInstrument _item : lslocalData) {
                // Null instruments are omitted from the written array.
                if (_item != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize((CustomerPaymentInstrument) _item, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        jsonGenerator.writeNumberField("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
