package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StoreResult$$JsonObjectMapper extends JsonMapper<StoreResult> {
    /**
     * Looked up once and shared by every call.
     */
    private static final JsonMapper<Store> storeMapper
            = LoganSquare.mapperFor(Store.class);

    @Override
    public StoreResult parse(JsonParser jsonParser) throws IOException {
        StoreResult instance = new StoreResult();
        if (jsonParser.e() == null) {
            jsonParser.b();
        }
        // Input that does not open an object yields null.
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
    public void parseField(StoreResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Unknown keys are ignored. Absent int fields stay 0, and absent strings stay null.
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.n();
        } else if ("data".equals(fieldName)) {
            if (jsonParser.e() == JsonToken.START_ARRAY) {
                ArrayList<Store> stores = new ArrayList<Store>();
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    Store store = storeMapper.parse(jsonParser);
                    stores.add(store);
                }
                instance.mData = stores;
            } else {
                // A value that is not an array, such as null, sets the list to null, not to an
                // empty list.
                instance.mData = null;
            }
        } else if ("next".equals(fieldName)) {
            instance.mNext = jsonParser.a((String) null);
        } else if ("previous".equals(fieldName)) {
            instance.mPrevious = jsonParser.a((String) null);
        } else if ("start".equals(fieldName)) {
            instance.mStart = jsonParser.n();
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.n();
        }
    }

    @Override
    public void serialize(StoreResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }

        // The int fields are always written, even when 0. Null data, next and previous are
        // omitted.
        jsonGenerator.a("count", object.getCount());

        // Read from the field because getData() returns a wildcard list that cannot be assigned to
        // List<Store>.
        List<Store> data = object.mData;
        if (data != null) {
            jsonGenerator.a("data");
            jsonGenerator.a();

            for (Store store : data) {
                // Null entries are skipped, so the written array may no longer agree with count.
                if (store != null) {
                    storeMapper.serialize(store, jsonGenerator, true);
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
        jsonGenerator.a("start", object.getStart());
        jsonGenerator.a("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
