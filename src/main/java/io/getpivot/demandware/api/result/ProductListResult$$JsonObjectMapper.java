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
  /**
   * Looked up once when the class loads and reused for every link element.
   */
  private static final JsonMapper<ProductListLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListLink.class);

  @Override
  public ProductListResult parse(JsonParser jsonParser) throws IOException {
    ProductListResult instance = new ProductListResult();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Anything other than a JSON object, including a top-level array, returns null.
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
  public void parseField(ProductListResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.n();
    } else if ("data".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<ProductListLink> links = new ArrayList<ProductListLink>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          links.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mData = links;
      } else {
        instance.mData = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.n();
    }
  }

  @Override
  public void serialize(ProductListResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<ProductListLink> data = object.mData;
    if (data != null) {
      jsonGenerator.a("data");
      jsonGenerator.a();
      for (ProductListLink link : data) {
        // Null links are skipped, so the written "count" may not match the number of array
        // entries.
        if (link != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.serialize(link, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
