/*
 * Converts ContentSearchResult objects to and from JSON using a Jackson token stream and
 * generator. parse puts the parser on an object and hands each field name and value token to
 * parseField. parseField fills the matching protected field and ignores unknown names. The hits
 * and refinements elements are passed one at a time to the LoganSquare mappers for Content and
 * SearchRefinement. serialize writes the same keys back out in a fixed order, and both directions
 * share the two static element mappers.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Content;
import io.getpivot.demandware.model.SearchRefinement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentSearchResult$$JsonObjectMapper extends JsonMapper<ContentSearchResult> {
    /**
     * Looked up once when the class loads and reused for every hits element in both parse and
     * serialize.
     */
    private static final JsonMapper<Content> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Content.class);
    private static final JsonMapper<SearchRefinement> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinement.class);

    @Override
    public ContentSearchResult parse(JsonParser jsonParser) throws IOException {
        // The instance is created before the token check, so for non-object input it is simply
        // dropped and null is returned.
        ContentSearchResult instance = new ContentSearchResult();
        // A fresh parser has no current token, so it is advanced once to the first token. A parser
        // already positioned, such as one on an array element, is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as JSON null or an array, gives null. skipChildren
        // consumes a whole array so the caller's parser ends on its closing token.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // For a field parseField ignored, this jumps past its nested object or array so the
            // next nextToken lands on the following field name. After a handled array or map the
            // parser already sits on the end token, and this does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ContentSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Names match exactly and case-sensitively. getValueAsInt gives 0 when the value cannot be
        // read as a number, for example JSON null.
        if ("count".equals(fieldName)) {
            instance.mCount = jsonParser.getValueAsInt();
        } else if ("hits".equals(fieldName)) {
            // Anything other than an array, including JSON null, sets mHits to null, while []
            // gives an empty list. Each element is parsed with the parser on that element's first
            // token.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Content> collection1 = new ArrayList<Content>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Content mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(mapped1);
                }
                instance.mHits = collection1;
            } else {
                instance.mHits = null;
            }
        } else if ("next".equals(fieldName)) {
            // getValueAsString(null) returns null for JSON null and for objects or arrays.
            instance.mNext = jsonParser.getValueAsString(null);
        } else if ("previous".equals(fieldName)) {
            instance.mPrevious = jsonParser.getValueAsString(null);
        } else if ("query".equals(fieldName)) {
            instance.mQuery = jsonParser.getValueAsString(null);
        } else if ("refinements".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<SearchRefinement> collection1 = new ArrayList<SearchRefinement>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    SearchRefinement mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(mapped1);
                }
                instance.mRefinements = collection1;
            } else {
                instance.mRefinements = null;
            }
        } else if ("selected_refinements".equals(fieldName)) {
            // Keys come from FIELD_NAME tokens via getText, and a duplicate key keeps its last
            // value. For example, {"c":"red","c":"blue"} stores c -> blue.
            if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                HashMap<String, String> hashMap1 = new HashMap<String, String>();
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    String hashMapKey1 = jsonParser.getText();
                    jsonParser.nextToken();
                    String mapped1;
                    if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                        mapped1 = null;
                    } else {
                        mapped1 = jsonParser.getValueAsString(null);
                    }
                    hashMap1.put(hashMapKey1, mapped1);
                }
                instance.mSelectedRefinements = hashMap1;
            } else {
                instance.mSelectedRefinements = null;
            }
        } else if ("start".equals(fieldName)) {
            instance.mStart = jsonParser.getValueAsInt();
        } else if ("total".equals(fieldName)) {
            instance.mTotal = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(ContentSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // count, start and total are written unconditionally, so a result parsed from JSON without
        // them serializes them as 0.
        jsonGenerator.writeNumberField("count", object.getCount());
        List<? extends Content> lslocalHits = object.mHits;
        if (lslocalHits != null) {
            jsonGenerator.writeFieldName("hits");
            jsonGenerator.writeStartArray();
            for (Content _item : lslocalHits) {
                // Null elements are skipped, so a three-item list holding one null is written as a
                // two-element array.
                if (_item != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.serialize((Content) _item, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Strings are written only when non-null, so a key absent on input stays absent on output.
        if (object.getNext() != null) {
            jsonGenerator.writeStringField("next", object.getNext());
        }
        if (object.getPrevious() != null) {
            jsonGenerator.writeStringField("previous", object.getPrevious());
        }
        if (object.getQuery() != null) {
            jsonGenerator.writeStringField("query", object.getQuery());
        }
        List<? extends SearchRefinement> lslocalRefinements = object.getRefinements();
        if (lslocalRefinements != null) {
            jsonGenerator.writeFieldName("refinements");
            jsonGenerator.writeStartArray();
            for (SearchRefinement _item : lslocalRefinements) {
                if (_item != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.serialize((SearchRefinement) _item, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        Map<String, String> lslocalSelectedRefinements = object.getSelectedRefinements();
        if (lslocalSelectedRefinements != null) {
            jsonGenerator.writeFieldName("selected_refinements");
            jsonGenerator.writeStartObject();
            for (Map.Entry<String, String> entry : lslocalSelectedRefinements.entrySet()) {
                jsonGenerator.writeFieldName((entry.getKey()).toString());
                if (entry.getValue() != null) {
                    // A null map value is written as JSON null, which parseField reads back as a
                    // null entry.
                    jsonGenerator.writeString((String) entry.getValue());
                } else {
                    jsonGenerator.writeNull();
                }
            }
            jsonGenerator.writeEndObject();
        }
        jsonGenerator.writeNumberField("start", object.getStart());
        jsonGenerator.writeNumberField("total", object.getTotal());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
