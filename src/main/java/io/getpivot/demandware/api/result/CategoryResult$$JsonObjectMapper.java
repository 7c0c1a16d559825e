package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoryResult$$JsonObjectMapper extends JsonMapper<CategoryResult> {
  private static final JsonMapper<Category> IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Category.class);

  @Override
  public CategoryResult parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    CategoryResult instance = new CategoryResult();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Non-object input returns null, so callers get no instance at all.
    if (jsonParser.e() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // Fields are handled one at a time in any order. Names other than count, data and total are
    // ignored.
    while (jsonParser.b() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(CategoryResult instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("count".equals(fieldName)) {
      // An absent "count" or "total" leaves the field at 0, so 0 also stands for a missing field.
      instance.mCount = jsonParser.n();
    } else if ("data".equals(fieldName)) {
      // Non-array "data" leaves mData null rather than an empty list. Null elements from the
      // Category mapper are kept.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<Category> collection1 = new ArrayList<Category>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          Category value1 = IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.mData = collection1;
      } else {
        instance.mData = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.n();
    }
  }

  @Override
  public void serialize(CategoryResult object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    jsonGenerator.a("count", object.getCount());
    List<Category> ldata = object.mData;
    if (ldata != null) {
      jsonGenerator.a("data");

      jsonGenerator.a();
      for (Category data1 : ldata) {
        // Null entries are skipped on output, so a list of 3 with one null writes 2 items.
        if (data1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.serialize(data1, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    jsonGenerator.a("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
