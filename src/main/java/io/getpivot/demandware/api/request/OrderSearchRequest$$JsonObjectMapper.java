/*
 * Converts OrderSearchRequest objects to and from JSON with Jackson streaming tokens, under
 * LoganSquare's JsonMapper contract. parse checks for an opening object, then loops over each
 * field name, advances to its value and hands both to parseField, which matches the name and
 * stores the value through the request's setters. Unknown names are passed over by the
 * skipChildren call that follows. serialize reads the protected fields directly and writes only
 * the non-null ones, so a null field round-trips as an absent key, and sort field entries go
 * through the shared SortField mapper in both directions.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.SortField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OrderSearchRequest$$JsonObjectMapper extends JsonMapper<OrderSearchRequest> {
  /**
   * Looked up once when the class loads and reused for every sort_fields element in both parse and
   * serialize.
   */
  private static final JsonMapper<SortField> IO_GETPIVOT_DEMANDWARE_MODEL_SORTFIELD__JSONOBJECTMAPPER = LoganSquare.mapperFor(SortField.class);

  @Override
  public OrderSearchRequest parse(JsonParser jsonParser) throws IOException {
    OrderSearchRequest instance = new OrderSearchRequest();
    // A fresh parser has no current token yet, and advancing once puts it on the first token; this
    // lets the same method work at top level and when a parent mapper has already positioned the
    // parser on a nested object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including a JSON null, yields null; skipChildren steps over
    // an array so the caller's parser stays balanced.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which is the token parseField expects to be
      // current.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a scalar this does nothing; after an object or array left unread (an unknown key, or
      // a value of the wrong shape) it skips to the matching end so the next loop step lands on a
      // field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderSearchRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // A JSON null stays null and any other token is read with getIntValue, so "count": 25 stores
      // 25.
      instance.setCount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else if ("query".equals(fieldName)) {
      instance.setQuery(jsonParser.getValueAsString(null));
    } else if ("query_args".equals(fieldName)) {
      // Only an array builds a list, and a null or any other token clears the field. Each
      // element's string value is added, so a JSON null element becomes a null entry: ["a", null]
      // gives two entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.setQueryArgs(collection);
      } else {
        instance.setQueryArgs(null);
      }
    } else if ("search_fields".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.setSearchFields(collection);
      } else {
        instance.setSearchFields(null);
      }
    } else if ("search_phrase".equals(fieldName)) {
      instance.setSearchPhrase(jsonParser.getValueAsString(null));
    } else if ("select".equals(fieldName)) {
      instance.setSelect(jsonParser.getValueAsString(null));
    } else if ("sort_fields".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SortField> collection = new ArrayList<SortField>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is handed to the shared SortField mapper while the parser sits on that
          // element's first token.
          SortField item = IO_GETPIVOT_DEMANDWARE_MODEL_SORTFIELD__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.setSortFields(collection);
      } else {
        instance.setSortFields(null);
      }
    } else if ("start".equals(fieldName)) {
      instance.setStart(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    }
  }


  @Override
  public void serialize(OrderSearchRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object write these fields into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each key is written only when its field is non-null, so unset values are omitted rather than
    // sent as JSON null.
    if (object.mCount != null) {
      jsonGenerator.writeNumberField("count", object.mCount);
    }
    if (object.mQuery != null) {
      jsonGenerator.writeStringField("query", object.mQuery);
    }
    // Read once into a local so the null check and the loop see the same list.
    List<String> lmQueryArgs = object.mQueryArgs;
    if (lmQueryArgs != null) {
      jsonGenerator.writeFieldName("query_args");
      jsonGenerator.writeStartArray();

      for (String element : lmQueryArgs) {
        // Null entries are dropped, so a list ["a", null, "b"] is sent as ["a","b"] and element
        // positions can shift.
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }

      jsonGenerator.writeEndArray();
    }
    List<String> lmSearchFields = object.mSearchFields;
    if (lmSearchFields != null) {
      jsonGenerator.writeFieldName("search_fields");
      jsonGenerator.writeStartArray();

      for (String element : lmSearchFields) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.mSearchPhrase != null) {
      jsonGenerator.writeStringField("search_phrase", object.mSearchPhrase);
    }
    if (object.mSelect != null) {
      jsonGenerator.writeStringField("select", object.mSelect);
    }
    List<SortField> lmSortFields = object.mSortFields;
    if (lmSortFields != null) {
      jsonGenerator.writeFieldName("sort_fields");
      jsonGenerator.writeStartArray();

      for (SortField element : lmSortFields) {
        if (element != null) {
          // Passing true makes the nested mapper wrap each sort field in its own braces inside the
          // array.
          IO_GETPIVOT_DEMANDWARE_MODEL_SORTFIELD__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.mStart != null) {
      jsonGenerator.writeNumberField("start", object.mStart);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
