/*
 * Converts CustomerAddressResult objects to and from JSON. parse puts a Jackson parser on an
 * object and feeds each field to parseField, which fills count, data, next, previous, select,
 * start and total. serialize writes these back out. Each address in data is handed to the
 * CustomerAddress mapper held in a static field, which both directions share.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.CustomerAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CustomerAddressResult$$JsonObjectMapper extends JsonMapper<CustomerAddressResult> {
    /**
     * Resolved once when the class loads and shared by parse and serialize.
     */
    private static final JsonMapper<CustomerAddress> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerAddress.class);

    @Override
    public CustomerAddressResult parse(JsonParser jsonParser) throws IOException {
        CustomerAddressResult instance = new CustomerAddressResult();
        // Only a parser with no current token is advanced, so a parser already on an element's
        // START_OBJECT keeps its position.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input, including JSON null, returns null after its contents are skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the nested value of any field parseField did not consume, keeping the loop on
            // field-name tokens.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CustomerAddressResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("count".equals(fieldName)) {
            // Gives 0 when the value cannot be read as a number.
            instance.mCount = jsonParser.getValueAsInt();
        } else if ("data".equals(fieldName)) {
            // A non-array value such as JSON null sets mData to null, while [] gives an empty
            // list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CustomerAddress> collection1 = new ArrayList<CustomerAddress>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    CustomerAddress mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(mapped1);
                }
                instance.mData = collection1;
            } else {
                instance.mData = null;
            }
        } else if ("next".equals(fieldName)) {
            instance.mNext = jsonParser.getValueAsString(null);
        } else if ("previous".equals(fieldName)) {
            instance.mPrevious = jsonParser.getValueAsString(null);
        } else if ("select".equals(fieldName)) {
            // JSON null, an object or an array leaves this null.
            instance.mSelect = jsonParser.getValueAsString(null);
        } else if ("start".equals(fieldName)) {
            instance.mStart = jsonParser.getValueAsInt();
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(CustomerAddressResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // count, start and total are written even when 0. data and the strings are written only
        // when non-null.
        jsonGenerator.writeNumberField("count", object.getCount());
        List<? extends CustomerAddress> lslocalData = object.mData;
        if (lslocalData != null) {
            jsonGenerator.writeFieldName("data");
            jsonGenerator.writeStartArray();
            for (CustomerAddress _item : lslocalData) {
                // Null entries are dropped, so parsing and re-serializing can shorten the array.
                if (_item != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER.serialize((CustomerAddress) _item, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getNext() != null) {
            jsonGenerator.writeStringField("next", object.getNext());
        }
        if (object.getPrevious() != null) {
            jsonGenerator.writeStringField("previous", object.getPrevious());
        }
        if (object.getSelect() != null) {
            jsonGenerator.writeStringField("select", object.getSelect());
        }
        jsonGenerator.writeNumberField("start", object.getStart());
        jsonGenerator.writeNumberField("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
