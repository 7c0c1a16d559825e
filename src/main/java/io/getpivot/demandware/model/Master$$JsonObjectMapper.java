/*
 * Converts a master record between JSON and the model. "link", "master_id" and "orderable" are
 * read as strings, and "price" and "price_max" as doubles. parse walks one object through
 * parseField and ignores unknown names. serialize writes the string fields only when they are
 * non-null, and writes both prices every time.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Master$$JsonObjectMapper extends JsonMapper<Master> {

  /**
   * Yields null when the input is not an object, after advancing a parser that has no current
   * token yet.
   */
  @Override
  public Master parse(JsonParser jsonParser) throws IOException {
    Master instance = new Master();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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
  public void parseField(Master instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("master_id".equals(fieldName)) {
      instance.mMasterId = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      // "orderable" is kept as text: getValueAsString turns a JSON true into "true" and a JSON
      // null into null.
      instance.mOrderable = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.mPrice = jsonParser.getValueAsDouble();
    } else if ("price_max".equals(fieldName)) {
      instance.mPriceMax = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Master object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getMasterId() != null) {
      jsonGenerator.writeStringField("master_id", object.getMasterId());
    }
    if (object.getOrderable() != null) {
      jsonGenerator.writeStringField("orderable", object.getOrderable());
    }
    // A missing or unconvertible price is stored as 0.0, and it is written out as 0.0 rather than
    // omitted.
    jsonGenerator.writeNumberField("price", object.getPrice());
    jsonGenerator.writeNumberField("price_max", object.getPriceMax());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
