/*
 * Maps ProductListResult to and from JSON for LoganSquare, using Jackson streaming tokens. parse
 * requires the input to start with an object and feeds each field to parseField, which matches
 * count, data and total by name and stores them into the protected fields; each element of the
 * data array is handed to the ProductListLink mapper. serialize writes count, then data if
 * present, then total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductListLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProductListResult$$JsonObjectMapper extends JsonMapper<ProductListResult> {
  private static final JsonMapper<ProductListLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListLink.class);

  @Override
  public ProductListResult parse(JsonParser jsonParser) throws IOException {
    ProductListResult instance = new ProductListResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and parse returns null for it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Fields parseField does not recognise may hold objects or arrays; this moves past them so
      // the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductListLink> links = new ArrayList<ProductListLink>();
        // Elements are added as the link mapper returns them, so a null there becomes a null
        // entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          links.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mData = links;
      } else {
        // A JSON null or any other non-array value leaves the list null, not empty.
        instance.mData = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductListResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<ProductListLink> data = object.mData;
    if (data != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (ProductListLink link : data) {
        // Null links are left out of the written array.
        if (link != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.serialize(link, jsonGenerator, true);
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
