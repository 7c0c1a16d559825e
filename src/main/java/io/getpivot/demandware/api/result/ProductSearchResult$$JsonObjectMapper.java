/*
 * Reads and writes the JSON form of ProductSearchResult: the hits, refinements and sorting options
 * lists, a string-to-string map of selected refinements, several optional strings and three
 * integers. parse checks that the input begins with an object and loops over its fields, passing
 * each value to parseField, which dispatches by name and stores into the protected fields, using
 * three nested mappers from LoganSquare for list elements. serialize writes the fields in a fixed
 * order, leaving out null strings, lists and the map while always writing count, start and total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductSearchHit;
import io.getpivot.demandware.model.SearchRefinement;
import io.getpivot.demandware.model.SearchSortingOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductSearchResult$$JsonObjectMapper extends JsonMapper<ProductSearchResult> {
  /**
   * The three element mappers are resolved once at class load and reused in both directions.
   */
  private static final JsonMapper<SearchSortingOption> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchSortingOption.class);
  private static final JsonMapper<ProductSearchHit> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductSearchHit.class);
  private static final JsonMapper<SearchRefinement> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinement.class);

  @Override
  public ProductSearchResult parse(JsonParser jsonParser) throws IOException {
    ProductSearchResult instance = new ProductSearchResult();
    // Advances only when the parser has not started, so a caller may also pass a parser already
    // resting on the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, is skipped and gives null rather than an empty result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the content of an unrecognised object or array field; for a string, number or list
      // that parseField consumed, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("next".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null or for an object or array value, and the
      // text of strings, numbers and booleans.
      instance.mNext = jsonParser.getValueAsString(null);
    } else if ("previous".equals(fieldName)) {
      instance.mPrevious = jsonParser.getValueAsString(null);
    } else if ("hits".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductSearchHit> hits = new ArrayList<ProductSearchHit>();
        // Each element, including a JSON null, goes to the hit mapper and its result is added as
        // returned.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          hits.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mProductSearchHits = hits;
      } else {
        // A null or other non-array value leaves the list null rather than empty.
        instance.mProductSearchHits = null;
      }
    } else if ("query".equals(fieldName)) {
      instance.mQuery = jsonParser.getValueAsString(null);
    } else if ("refinements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinement> refinements = new ArrayList<SearchRefinement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          refinements.add(IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mRefinements = refinements;
      } else {
        instance.mRefinements = null;
      }
    } else if ("sorting_options".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchSortingOption> sortingOptions = new ArrayList<SearchSortingOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          sortingOptions.add(IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mSearchSortingOptions = sortingOptions;
      } else {
        instance.mSearchSortingOptions = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.mSelect = jsonParser.getValueAsString(null);
    } else if ("selected_refinements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> selectedRefinements = new HashMap<String, String>();
        // Reads key/value pairs until the map's closing brace; a repeated key keeps its last
        // value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // The parser rests on the field name here, so getText gives the key.
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // An explicit JSON null is stored as a null value so the key still appears in the map.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            selectedRefinements.put(key, null);
          } else {
            // Numbers and booleans are stored as their text, e.g. 5 becomes "5".
            selectedRefinements.put(key, jsonParser.getValueAsString(null));
          }
        }
        instance.mSelectedRefinements = selectedRefinements;
      } else {
        instance.mSelectedRefinements = null;
      }
    } else if ("selected_sorting_option".equals(fieldName)) {
      // Stored through the setter, which only assigns the field, unlike the other fields that are
      // set directly.
      instance.setSelectedSortingOption(jsonParser.getValueAsString(null));
    } else if ("start".equals(fieldName)) {
      // start, like count and total, becomes 0 when the value is missing or not a number.
      instance.mStart = jsonParser.getValueAsInt();
    } else if ("suggested_search_phrase".equals(fieldName)) {
      instance.mSuggestedSearchPhrase = jsonParser.getValueAsString(null);
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    if (object.getNext() != null) {
      jsonGenerator.writeStringField("next", object.getNext());
    }
    if (object.getPrevious() != null) {
      jsonGenerator.writeStringField("previous", object.getPrevious());
    }
    // The field is read directly because getProductSearchHits returns a wildcard type that cannot
    // be assigned to List<ProductSearchHit>.
    List<ProductSearchHit> productSearchHits = object.mProductSearchHits;
    if (productSearchHits != null) {
      jsonGenerator.writeFieldName("hits");
      jsonGenerator.writeStartArray();
      for (ProductSearchHit hit : productSearchHits) {
        // Null entries are dropped, so the written array can be shorter than the list.
        if (hit != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.serialize(hit, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }
    List<SearchRefinement> refinements = object.getRefinements();
    if (refinements != null) {
      jsonGenerator.writeFieldName("refinements");
      jsonGenerator.writeStartArray();
      for (SearchRefinement refinement : refinements) {
        if (refinement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.serialize(refinement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SearchSortingOption> searchSortingOptions = object.getSearchSortingOptions();
    if (searchSortingOptions != null) {
      jsonGenerator.writeFieldName("sorting_options");
      jsonGenerator.writeStartArray();
      for (SearchSortingOption option : searchSortingOptions) {
        if (option != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.serialize(option, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    HashMap<String, String> selectedRefinements = object.getSelectedRefinements();
    if (selectedRefinements != null) {
      jsonGenerator.writeFieldName("selected_refinements");
      jsonGenerator.writeStartObject();
      // Entries come out in HashMap iteration order, which need not match the order they were
      // parsed in.
      for (Map.Entry<String, String> entry : selectedRefinements.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        // A null value is written as JSON null, matching how parseField stores one.
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.getSelectedSortingOption() != null) {
      jsonGenerator.writeStringField("selected_sorting_option", object.getSelectedSortingOption());
    }
    // start is always written, even when 0, while null strings like the next one are omitted.
    jsonGenerator.writeNumberField("start", object.getStart());
    if (object.getSuggestedSearchPhrase() != null) {
      jsonGenerator.writeStringField("suggested_search_phrase", object.getSuggestedSearchPhrase());
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
