/*
 * Converts between JSON objects and StoreResult, one page of stores with the paging fields count,
 * start, total, next and previous. Each element of "data" goes through the LoganSquare mapper for
 * Store. parse steps onto the object and loops over its fields, passing each value to parseField
 * and skipping whatever that value left unread. serialize writes count, data, next, previous,
 * start and total in that order. It always writes the three numbers, writes the list and strings
 * only when they are non-null, and writes the outer braces only when writeStartAndEnd is true.
 */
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
    private static final JsonMapper<Store> storeMapper
            = LoganSquare.mapperFor(Store.class);

    @Override
    public StoreResult parse(JsonParser jsonParser) throws IOException {
        StoreResult instance = new StoreResult();
        // A fresh parser has no current token, so it is advanced once before checking for an
        // object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object is skipped and null is returned rather than a partly filled
        // result.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After a scalar or a fully read array this does nothing; after an unknown object or
            // array it skips to the value's end so the next token is a field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(StoreResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.getValueAsInt();
        } else if ("data".equals(fieldName)) {
            // On START_ARRAY each element is parsed by storeMapper from its first token;
            // non-object elements come back as null and are still added. Any other value sets the
            // list to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Store> stores = new ArrayList<Store>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Store store = storeMapper.parse(jsonParser);
                    stores.add(store);
                }
                instance.mData = stores;
            } else {
                instance.mData = null;
            }
        } else if ("next".equals(fieldName)) {
            // next and previous become null for JSON null, objects or arrays; strings, numbers and
            // booleans are kept as text.
            instance.mNext = jsonParser.getValueAsString(null);
        } else if ("previous".equals(fieldName)) {
            instance.mPrevious = jsonParser.getValueAsString(null);
        } else if ("start".equals(fieldName)) {
            instance.mStart = jsonParser.getValueAsInt();
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(StoreResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Numbers are written even when never set, so a parsed result without count writes 0.
        jsonGenerator.writeNumberField("count", object.getCount());

        List<Store> data = object.mData;
        if (data != null) {
            jsonGenerator.writeFieldName("data");
            jsonGenerator.writeStartArray();

            for (Store store : data) {
                if (store != null) {
                    storeMapper.serialize(store, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }

        // Null strings are left out rather than written as JSON null.
        if (object.getNext() != null) {
            jsonGenerator.writeStringField("next", object.getNext());
        }
        if (object.getPrevious() != null) {
            jsonGenerator.writeStringField("previous", object.getPrevious());
        }
        // start and total are written unconditionally, as 0 when unset.
        jsonGenerator.writeNumberField("start", object.getStart());
        jsonGenerator.writeNumberField("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
