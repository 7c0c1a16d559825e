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

/**
 * Maps CustomerAddressResult to and from JSON. It assigns the protected fields directly, which
 * requires the same package as the model.
 */
public final class CustomerAddressResult$$JsonObjectMapper extends JsonMapper<CustomerAddressResult> {
    private static final JsonMapper<CustomerAddress> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerAddress.class);

    @Override
    public CustomerAddressResult parse(JsonParser jsonParser) throws IOException {
        CustomerAddressResult instance = new CustomerAddressResult();
        if (jsonParser.e() == null) {
            jsonParser.b();
        }
        // Any token other than START_OBJECT returns null, not an empty result.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c();
            return null;
        }
        // Handles one field per pass until END_OBJECT. Unknown keys leave the instance unchanged.
        while (jsonParser.b() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.f();
            jsonParser.b();
            parseField(instance, fieldName, jsonParser);
            jsonParser.c();
        }
        return instance;
    }

    @Override
    public void parseField(CustomerAddressResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.n();
        } else if ("data".equals(fieldName)) {
            // A non-array data value, JSON null included, sets data to null, and an empty array
            // gives an empty list. Null results of the nested parse are added as they are.
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<CustomerAddress> collection1 = new ArrayList<CustomerAddress>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    CustomerAddress mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(mapped1);
                }
                instance.mData = collection1;
            } else {
                instance.mData = null;
            }
        } else if ("next".equals(fieldName)) {
            instance.mNext = jsonParser.a((String) null);
        } else if ("previous".equals(fieldName)) {
            instance.mPrevious = jsonParser.a((String) null);
        } else if ("select".equals(fieldName)) {
            instance.mSelect = jsonParser.a((String) null);
        } else if ("start".equals(fieldName)) {
            instance.mStart = jsonParser.n();
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.n();
        }
    }

    @Override
    public void serialize(CustomerAddressResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
        // count, start and total are always written, even when 0. Null strings and a null data
        // list are omitted.
        jsonGenerator.a("count", object.getCount());
        List<? extends CustomerAddress> lslocalData = object.mData;
        if (lslocalData != null) {
            jsonGenerator.a("data");
            jsonGenerator.a();
            for (CustomerAddress _item : lslocalData) {
                // Null addresses are skipped, so the written array may be shorter than the list.
                if (_item != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERADDRESS__JSONOBJECTMAPPER.serialize((CustomerAddress) _item, jsonGenerator, true);
                }
            }
            jsonGenerator.b();
        }
        if (object.getNext() != null) {
            jsonGenerator.a("next", object.getNext());
        }
        if (object.getPrevious() != null) {
            jsonGenerator.a("previous", object.getPrevious());
        }
        if (object.getSelect() != null) {
            jsonGenerator.a("select", object.getSelect());
        }
        jsonGenerator.a("start", object.getStart());
        jsonGenerator.a("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
