/*
 * Converts BasketsResult to and from JSON: a "baskets" array whose elements the Basket mapper
 * parses and writes, and an integer "total". parse loops over the object's fields and passes each
 * to parseField, which fills the protected fields directly. serialize writes the list and then the
 * total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Basket;

import java.util.ArrayList;
import java.util.List;

public final class BasketsResult$$JsonObjectMapper extends JsonMapper<BasketsResult> {
  /**
   * Fetched from LoganSquare once when the class loads and reused for every basket.
   */
  private static final JsonMapper<Basket> IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER = LoganSquare.mapperFor(Basket.class);

  @Override
  public BasketsResult parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    BasketsResult instance = new BasketsResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BasketsResult instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("baskets".equals(fieldName)) {
      // A "baskets" value that is missing or not an array leaves the list null; an empty array
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Basket> collection1 = new ArrayList<Basket>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element makes the Basket mapper return null, so the list can hold null
          // entries: [{...}, null] gives two entries, and the second is null.
          Basket value1 = IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.mBaskets = collection1;
      } else {
        instance.mBaskets = null;
      }
    } else if ("total".equals(fieldName)) {
      // A value that cannot be read as an int, such as a JSON null, gives 0.
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(BasketsResult object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Basket> lbaskets = object.mBaskets;
    if (lbaskets != null) {
      jsonGenerator.writeFieldName("baskets");

      jsonGenerator.writeStartArray();
      for (Basket baskets1 : lbaskets) {
        // Null entries are skipped, so the written array can be shorter than the list; the
        // two-entry list above is written with one element.
        if (baskets1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER.serialize(baskets1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Always written, even when "total" was missing from the parsed JSON, in which case it is 0.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
