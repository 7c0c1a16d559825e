package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a paged order search result. parseField ignores keys it does not know.
 */
public final class OrderSearchResult$$JsonObjectMapper extends JsonMapper<OrderSearchResult> {
  private static final JsonMapper<OrderSearchHit> ORDER_SEARCH_HIT_MAPPER = LoganSquare.mapperFor(OrderSearchHit.class);

  @Override
  public OrderSearchResult parse(JsonParser jsonParser) throws IOException {
    OrderSearchResult instance = new OrderSearchResult();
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
  public void parseField(OrderSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    // count, start and total have no null check on either side and are always written on
    // serialize, unlike the string fields.
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.n();
    } else if ("hits".equals(fieldName)) {
      // A value that is not an array, JSON null included, leaves mHits null. Null hits inside the
      // array are kept on read but skipped on write.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<OrderSearchHit> hits = new ArrayList<OrderSearchHit>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          OrderSearchHit hit = ORDER_SEARCH_HIT_MAPPER.parse(jsonParser);
          hits.add(hit);
        }
        instance.mHits = hits;
      } else {
        instance.mHits = null;
      }
    } else if ("next".equals(fieldName)) {
      instance.mNext = jsonParser.a((String) null);
    } else if ("previous".equals(fieldName)) {
      instance.mPrevious = jsonParser.a((String) null);
    } else if ("query".equals(fieldName)) {
      instance.mQuery = jsonParser.a((String) null);
    } else if ("query_args".equals(fieldName)) {
      // Follows the same rule as hits: anything but an array gives null, and null entries are
      // dropped when writing.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<String> queryArgs = new ArrayList<String>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          String queryArg = jsonParser.a((String) null);
          queryArgs.add(queryArg);
        }
        instance.mQueryArgs = queryArgs;
      } else {
        instance.mQueryArgs = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.mSelect = jsonParser.a((String) null);
    } else if ("sort_string".equals(fieldName)) {
      instance.mSortString = jsonParser.a((String) null);
    } else if ("start".equals(fieldName)) {
      instance.mStart = jsonParser.n();
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.n();
    }
  }

  @Override
  public void serialize(OrderSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    jsonGenerator.a("count", object.getCount());
    List<? extends OrderSearchHit> hits = object.getHits();
    // A null list leaves out "hits", while an empty list writes an empty array.
    if (hits != null) {
      jsonGenerator.a("hits");
      jsonGenerator.a();
      for (OrderSearchHit hit : hits) {
        if (hit != null) {
          ORDER_SEARCH_HIT_MAPPER.serialize(hit, jsonGenerator, true);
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
    if (object.getQuery() != null) {
      jsonGenerator.a("query", object.getQuery());
    }
    List<String> queryArgs = object.getQueryArgs();
    if (queryArgs != null) {
      jsonGenerator.a("query_args");
      jsonGenerator.a();
      for (String queryArg : queryArgs) {
        if (queryArg != null) {
          jsonGenerator.b(queryArg);
        }
      }
      jsonGenerator.b();
    }
    if (object.getSelect() != null) {
      jsonGenerator.a("select", object.getSelect());
    }
    if (object.getSortString() != null) {
      jsonGenerator.a("sort_string", object.getSortString());
    }
    jsonGenerator.a("start", object.getStart());
    jsonGenerator.a("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
