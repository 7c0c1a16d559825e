/*
 * Converts between JSON and ProductListItemResult with Jackson's streaming parser and generator,
 * as a LoganSquare mapper. parse makes sure the input opens an object, then passes each field
 * value to parseField, which writes count, data and total straight into the protected fields and
 * sends each list element through the ProductListItem mapper. serialize emits the same three
 * fields, count first and total last.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProductListItemResult$$JsonObjectMapper extends JsonMapper<ProductListItemResult> {
  /**
   * Fetched from LoganSquare once at class load and reused for every element in both directions.
   */
  private static final JsonMapper<ProductListItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListItem.class);

  @Override
  public ProductListItemResult parse(JsonParser jsonParser) throws IOException {
    ProductListItemResult instance = new ProductListItemResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, JSON null included, is skipped and gives null, not an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the body of an unknown object or array field; after the data list the parser sits on
      // END_ARRAY, so nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListItemResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt yields 0 for a null or non-numeric value.
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductListItem> items = new ArrayList<ProductListItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          items.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mData = items;
      } else {
        instance.mData = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductListItemResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    // Taken from the field because getData's wildcard type cannot be assigned to
    // List<ProductListItem>.
    List<ProductListItem> data = object.mData;
    if (data != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (ProductListItem item : data) {
        // Null elements are left out, so a list holding nulls comes back shorter after a round
        // trip.
        if (item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
