/*
 * Converts CategoryResult to and from JSON: integer "count" and "total" fields and a "data" array
 * whose elements go through the Category mapper. parse loops over the object's fields and passes
 * each to parseField. serialize writes count, then the data array, then total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoryResult$$JsonObjectMapper extends JsonMapper<CategoryResult> {
  /**
   * Obtained from LoganSquare once and shared by the parsing and writing of every category
   * element.
   */
  private static final JsonMapper<Category> IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Category.class);

  @Override
  public CategoryResult parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    CategoryResult instance = new CategoryResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      // A top-level value that is not an object, such as null or an array, is skipped and gives
      // null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any object or array value that parseField left unread, so an unknown nested
      // field does not throw the loop off.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CategoryResult instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("count".equals(fieldName)) {
      // A value that is not numeric gives 0 instead of throwing.
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // When "data" is not an array, for example a JSON null, mData becomes null rather than an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Category> collection1 = new ArrayList<Category>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Elements that are not objects come back null and are still added to the list.
          Category value1 = IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.mData = collection1;
      } else {
        instance.mData = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.mTotal = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(CategoryResult object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<Category> ldata = object.mData;
    if (ldata != null) {
      jsonGenerator.writeFieldName("data");

      jsonGenerator.writeStartArray();
      for (Category data1 : ldata) {
        // Null elements are left out of the output, so a three-element list with one null is
        // written as two elements.
        if (data1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.serialize(data1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // count and total are always written, so 0 appears when the input lacked them.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
