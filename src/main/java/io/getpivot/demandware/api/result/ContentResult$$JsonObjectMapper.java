/*
 * Converts ContentResult to and from JSON, reading "count" and "total" as ints and "data" as an
 * array of Content items through the Content mapper. The top-level parse loop hands each field to
 * parseField, then skips whatever that field left unread. serialize writes count, then the content
 * array if it is not null, then total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Content;

import java.util.ArrayList;
import java.util.List;

public final class ContentResult$$JsonObjectMapper extends JsonMapper<ContentResult> {
  /**
   * Found once through LoganSquare and used for every Content element.
   */
  private static final JsonMapper<Content> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Content.class);

  @Override
  public ContentResult parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    ContentResult instance = new ContentResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A top-level value that is not an object is skipped and gives null.
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing after a scalar or a fully read array; otherwise it skips the rest of an
      // unknown object or array value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ContentResult instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt turns a numeric string such as "5" into 5 and anything it cannot read into
      // 0.
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // A missing "data" field leaves mData at its default null; a value that is not an array sets
      // it to null explicitly.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Content> collection1 = new ArrayList<Content>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Content value1 = IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.parse(jsonParser);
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
  public void serialize(ContentResult object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<Content> ldata = object.mData;
    if (ldata != null) {
      jsonGenerator.writeFieldName("data");

      jsonGenerator.writeStartArray();
      for (Content data1 : ldata) {
        // Null entries are dropped from the written array.
        if (data1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.serialize(data1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Always present in the output, as 0 when it was never read.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
