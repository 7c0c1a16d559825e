/*
 * Maps a paged order search result to and from OrderSearchResult. The result holds counts and
 * offsets, links to the next and previous pages, the query with its string arguments, and a list
 * of hits parsed and written by OrderSearchHit's mapper. parse loops over the object's fields into
 * parseField, which sets the fields directly. serialize reads them back through the getters and
 * writes the three numbers on every call, while the strings and lists are written only when
 * non-null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OrderSearchResult$$JsonObjectMapper extends JsonMapper<OrderSearchResult> {
  private static final JsonMapper<OrderSearchHit> ORDER_SEARCH_HIT_MAPPER = LoganSquare.mapperFor(OrderSearchHit.class);

  @Override
  public OrderSearchResult parse(JsonParser jsonParser) throws IOException {
    OrderSearchResult instance = new OrderSearchResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value yields null instead of an empty result.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt gives 0 for a JSON null or a value that is not a number. The same applies to
      // start and total below.
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("hits".equals(fieldName)) {
      // A hits value that is not an array, such as null, leaves mHits null, and serialize then
      // leaves the key out.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OrderSearchHit> hits = new ArrayList<OrderSearchHit>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // OrderSearchHit's mapper returns null for any element that is not an object, so [{...},
          // null] produces a two-entry list whose second entry is null.
          OrderSearchHit hit = ORDER_SEARCH_HIT_MAPPER.parse(jsonParser);
          hits.add(hit);
        }
        instance.mHits = hits;
      } else {
        instance.mHits = null;
      }
    } else if ("next".equals(fieldName)) {
      instance.mNext = jsonParser.getValueAsString(null);
    } else if ("previous".equals(fieldName)) {
      instance.mPrevious = jsonParser.getValueAsString(null);
    } else if ("query".equals(fieldName)) {
      instance.mQuery = jsonParser.getValueAsString(null);
    } else if ("query_args".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> queryArgs = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element is stored as null, and a number element is stored as its text, so [1,
          // null] becomes ["1", null].
          String queryArg = jsonParser.getValueAsString(null);
          queryArgs.add(queryArg);
        }
        instance.mQueryArgs = queryArgs;
      } else {
        instance.mQueryArgs = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.mSelect = jsonParser.getValueAsString(null);
    } else if ("sort_string".equals(fieldName)) {
      instance.mSortString = jsonParser.getValueAsString(null);
    } else if ("start".equals(fieldName)) {
      instance.mStart = jsonParser.getValueAsInt();
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(OrderSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // count is written with no null check, unlike the string fields below; start and total follow
    // the same rule.
    jsonGenerator.writeNumberField("count", object.getCount());
    List<? extends OrderSearchHit> hits = object.getHits();
    if (hits != null) {
      jsonGenerator.writeFieldName("hits");
      jsonGenerator.writeStartArray();
      for (OrderSearchHit hit : hits) {
        // Null hits are skipped, so the two-entry list from [{...}, null] is written back as a
        // one-element array.
        if (hit != null) {
          ORDER_SEARCH_HIT_MAPPER.serialize(hit, jsonGenerator, true);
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
    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }
    List<String> queryArgs = object.getQueryArgs();
    if (queryArgs != null) {
      jsonGenerator.writeFieldName("query_args");
      jsonGenerator.writeStartArray();
      for (String queryArg : queryArgs) {
        // Null arguments are dropped in the same way, so the array written can be shorter than the
        // list.
        if (queryArg != null) {
          jsonGenerator.writeString(queryArg);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    if (object.getSortString() != null) {
      jsonGenerator.writeStringField("sort_string", object.getSortString());
    }
    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
