/*
 * Converts CustomerOrderResult objects to and from JSON. parse checks that the parser is on an
 * object and then loops over its fields. parseField stores count, data, next, previous, select,
 * start and total and ignores other names. serialize emits the same keys in that order. Orders
 * inside data are handed to the Order mapper held in a static field, which both directions share.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CustomerOrderResult$$JsonObjectMapper extends JsonMapper<CustomerOrderResult> {
  /**
   * One Order mapper lookup, reused for every element in both directions.
   */
  private static final JsonMapper<Order> IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Order.class);

  @Override
  public CustomerOrderResult parse(JsonParser jsonParser) throws IOException {
    CustomerOrderResult instance = new CustomerOrderResult();
    // Advances only a parser that has not started, so nested calls keep their current position.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, steps onto its value, dispatches it, and then skips any
    // unconsumed nested value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerOrderResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // A value that cannot be read as a number, such as JSON null, gives 0.
      instance.mCount = jsonParser.getValueAsInt();
    }
    else if ("data".equals(fieldName)) {
      // A non-array value clears mData to null rather than leaving the previous list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Order> collection1 = new ArrayList<Order>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Order mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.parse(jsonParser);
          // Each element is parsed from its first token, and whatever the Order mapper returns is
          // appended.
          collection1.add(mapped1);
        }
        instance.mData = collection1;
      }
      else {
        instance.mData = null;
      }
    }
    else if ("next".equals(fieldName)) {
      instance.mNext = jsonParser.getValueAsString(null);
    }
    else if ("previous".equals(fieldName)) {
      instance.mPrevious = jsonParser.getValueAsString(null);
    }
    else if ("select".equals(fieldName)) {
      instance.mSelect = jsonParser.getValueAsString(null);
    }
    else if ("start".equals(fieldName)) {
      instance.mStart = jsonParser.getValueAsInt();
    }
    else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(CustomerOrderResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false omits the braces so the fields can go into an object the caller has opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<? extends Order> lslocalData = object.mData;
    if (lslocalData != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Order _item : lslocalData) {
        // Null orders are skipped instead of written as JSON null.
        if (_item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.serialize((Order) _item, jsonGenerator, true);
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
    // Written even when 0, so they are present in every output.
    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
