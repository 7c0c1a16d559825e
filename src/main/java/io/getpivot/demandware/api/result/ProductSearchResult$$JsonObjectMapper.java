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

/**
 * Maps the search result field by field. Three nested mappers handle hits, refinements and sorting
 * options.
 */
public final class ProductSearchResult$$JsonObjectMapper extends JsonMapper<ProductSearchResult> {
  private static final JsonMapper<SearchSortingOption> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchSortingOption.class);
  private static final JsonMapper<ProductSearchHit> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductSearchHit.class);
  private static final JsonMapper<SearchRefinement> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinement.class);

  @Override
  public ProductSearchResult parse(JsonParser jsonParser) throws IOException {
    // Returned only when the input starts as a JSON object. Otherwise null is returned, with no
    // partial result.
    ProductSearchResult instance = new ProductSearchResult();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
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
  public void parseField(ProductSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.n();
    } else if ("next".equals(fieldName)) {
      // String fields use a null default, so a JSON null, object or array leaves the field null
      // rather than producing text.
      instance.mNext = jsonParser.getValueAsString((String) null);
    } else if ("previous".equals(fieldName)) {
      instance.mPrevious = jsonParser.getValueAsString((String) null);
    } else if ("hits".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<ProductSearchHit> hits = new ArrayList<ProductSearchHit>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          hits.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mProductSearchHits = hits;
      } else {
        instance.mProductSearchHits = null;
      }
    } else if ("query".equals(fieldName)) {
      instance.mQuery = jsonParser.getValueAsString((String) null);
    } else if ("refinements".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinement> refinements = new ArrayList<SearchRefinement>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          refinements.add(IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mRefinements = refinements;
      } else {
        instance.mRefinements = null;
      }
    } else if ("sorting_options".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<SearchSortingOption> sortingOptions = new ArrayList<SearchSortingOption>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          sortingOptions.add(IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mSearchSortingOptions = sortingOptions;
      } else {
        instance.mSearchSortingOptions = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.mSelect = jsonParser.getValueAsString((String) null);
    } else if ("selected_refinements".equals(fieldName)) {
      // Only a JSON object is read as a map. Anything else, including null, leaves the map null.
      if (jsonParser.e() == JsonToken.START_OBJECT) {
        HashMap<String, String> selectedRefinements = new HashMap<String, String>();
        while (jsonParser.b() != JsonToken.END_OBJECT) {
          String key = jsonParser.g();
          jsonParser.b();
          // A JSON null value keeps its key with a null entry, so containsKey still returns true
          // for that key.
          if (jsonParser.e() == JsonToken.VALUE_NULL) {
            selectedRefinements.put(key, null);
          } else {
            selectedRefinements.put(key, jsonParser.getValueAsString((String) null));
          }
        }
        instance.mSelectedRefinements = selectedRefinements;
      } else {
        instance.mSelectedRefinements = null;
      }
    } else if ("selected_sorting_option".equals(fieldName)) {
      // Assigned through the public setter rather than directly, unlike every other field.
      instance.setSelectedSortingOption(jsonParser.getValueAsString((String) null));
    } else if ("start".equals(fieldName)) {
      instance.mStart = jsonParser.n();
    } else if ("suggested_search_phrase".equals(fieldName)) {
      instance.mSuggestedSearchPhrase = jsonParser.getValueAsString((String) null);
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.n();
    }
  }

  @Override
  public void serialize(ProductSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // count, start and total are always written, even as 0. String fields and lists are written
    // only when non-null.
    jsonGenerator.writeNumberField("count", object.getCount());
    if (object.getNext() != null) {
      jsonGenerator.writeStringField("next", object.getNext());
    }
    if (object.getPrevious() != null) {
      jsonGenerator.writeStringField("previous", object.getPrevious());
    }
    List<ProductSearchHit> productSearchHits = object.mProductSearchHits;
    if (productSearchHits != null) {
      jsonGenerator.a("hits");
      jsonGenerator.a();
      // Null hits are dropped, so the written count may differ from the number of array entries.
      for (ProductSearchHit hit : productSearchHits) {
        if (hit != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.serialize(hit, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }
    List<SearchRefinement> refinements = object.getRefinements();
    if (refinements != null) {
      jsonGenerator.a("refinements");
      jsonGenerator.a();
      for (SearchRefinement refinement : refinements) {
        if (refinement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.serialize(refinement, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    List<SearchSortingOption> searchSortingOptions = object.getSearchSortingOptions();
    if (searchSortingOptions != null) {
      jsonGenerator.a("sorting_options");
      jsonGenerator.a();
      for (SearchSortingOption option : searchSortingOptions) {
        if (option != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.serialize(option, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    // The getter returns the stored map itself, so any changes callers made to it are written out.
    HashMap<String, String> selectedRefinements = object.getSelectedRefinements();
    if (selectedRefinements != null) {
      jsonGenerator.a("selected_refinements");
      jsonGenerator.c();
      // HashMap iteration order is not defined, so key order in the output may differ from the
      // parsed input.
      for (Map.Entry<String, String> entry : selectedRefinements.entrySet()) {
        jsonGenerator.a(entry.getKey().toString());
        if (entry.getValue() != null) {
          jsonGenerator.b(entry.getValue());
        }
      }
      jsonGenerator.d();
    }
    if (object.getSelectedSortingOption() != null) {
      jsonGenerator.writeStringField("selected_sorting_option", object.getSelectedSortingOption());
    }
    jsonGenerator.writeNumberField("start", object.getStart());
    if (object.getSuggestedSearchPhrase() != null) {
      jsonGenerator.writeStringField("suggested_search_phrase", object.getSuggestedSearchPhrase());
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
