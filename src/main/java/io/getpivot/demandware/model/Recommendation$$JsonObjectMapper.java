/*
 * Converts Recommendation to and from JSON for LoganSquare. parse steps through one object,
 * passing each key and its value to parseField, which keeps recommended_item_id and name and drops
 * the rest; serialize writes only non-null fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Recommendation$$JsonObjectMapper extends JsonMapper<Recommendation> {
  @Override
  public Recommendation parse(JsonParser jsonParser) throws IOException {
    Recommendation instance = new Recommendation();
    // An unread parser has no current token yet, so it is advanced onto the first.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and gives null, not an empty Recommendation.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key to its value, which parseField then reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Passes over any nested object or array left unread, so unknown keys with such values do
      // not break the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Recommendation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("recommended_item_id".equals(fieldName)) {
      // A JSON null gives null, and a number gives its text.
      instance.mRecommendedItemId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Recommendation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // A false writeStartAndEnd writes only the fields, for embedding in an object opened
    // elsewhere.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.mRecommendedItemId != null) {
      jsonGenerator.writeStringField("recommended_item_id", object.mRecommendedItemId);
    }
    if (object.mName != null) {
      jsonGenerator.writeStringField("name", object.mName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
