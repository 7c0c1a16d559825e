/*
 * Maps a search hit, an object with an Order under "data" and a numeric "relevance", to and from
 * OrderSearchHit, handing the Order to LoganSquare's Order mapper. parse loops over the fields
 * into parseField, which writes the fields directly; serialize reads them back through the
 * getters.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Order;

import java.io.IOException;

public final class OrderSearchHit$$JsonObjectMapper extends JsonMapper<OrderSearchHit> {
  private static final JsonMapper<Order> ORDER_MAPPER = LoganSquare.mapperFor(Order.class);

  @Override
  public OrderSearchHit parse(JsonParser jsonParser) throws IOException {
    OrderSearchHit instance = new OrderSearchHit();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any element that is not an object, including JSON null, yields null. The hits list parser in
    // the search-result mapper relies on this.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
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
  public void parseField(OrderSearchHit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.mData = ORDER_MAPPER.parse(jsonParser);
    } else if ("relevance".equals(fieldName)) {
      // A JSON null, or a value that cannot be read as a number, gives 0.0, which is
      // getValueAsDouble's default.
      instance.mRelevance = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OrderSearchHit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      ORDER_MAPPER.serialize(object.getData(), jsonGenerator, true);
    }
    // Unlike data, relevance has no null check and is written on every call, even when the input
    // lacked the key.
    jsonGenerator.writeNumberField("relevance", object.getRelevance());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
