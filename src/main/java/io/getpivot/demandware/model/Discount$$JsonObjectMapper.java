/*
 * Converts Discount objects to and from JSON through LoganSquare's JsonMapper contract, using a
 * Jackson streaming parser and generator. parse walks the fields of one object and passes each
 * value to parseField, which fills the matching protected field by its JSON key. serialize writes
 * the same four keys back out.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Discount$$JsonObjectMapper extends JsonMapper<Discount> {
  @Override
  public Discount parse(JsonParser jsonParser) throws java.io.IOException {
    Discount instance = new Discount();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as null, a scalar or an array, is skipped whole and
    // yields null rather than an empty Discount.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField, skipChildren jumps past any nested object or array value, including one
      // under an unknown key, so the next nextToken lands on a field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Discount instance, String fieldName, JsonParser jsonParser) throws java.io.IOException {
    if ("amount".equals(fieldName)) {
      // getValueAsDouble gives 0.0 for a JSON null or non-numeric text rather than throwing.
      instance.mAmount = (double) jsonParser.getValueAsDouble();
    } else if ("percentage".equals(fieldName)) {
      instance.mPercentage = (double) jsonParser.getValueAsDouble();
    } else if ("price_book_id".equals(fieldName)) {
      instance.mPriceBookId = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Discount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("amount", (double) object.getAmount());
    jsonGenerator.writeNumberField("percentage", (double) object.getPercentage());
    if (object.getPriceBookId() != null) {
      jsonGenerator.writeStringField("price_book_id", object.getPriceBookId());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
