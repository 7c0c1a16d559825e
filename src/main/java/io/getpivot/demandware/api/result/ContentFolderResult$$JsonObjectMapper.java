/*
 * Converts ContentFolderResult to and from JSON: integer "count" and "total" plus a "data" array
 * of content folders, each handled by the ContentFolder mapper. parse moves to the opening brace,
 * then reads name and value pairs until the closing brace and hands each pair to parseField.
 * serialize writes count, then the folder array when it is present, then total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ContentFolder;

import java.util.ArrayList;
import java.util.List;

public final class ContentFolderResult$$JsonObjectMapper extends JsonMapper<ContentFolderResult> {
  /**
   * One shared ContentFolder mapper, found through LoganSquare when the class loads.
   */
  private static final JsonMapper<ContentFolder> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ContentFolder.class);

  @Override
  public ContentFolderResult parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    ContentFolderResult instance = new ContentFolderResult();
    // Advances only when no token has been read yet; for a nested value the parser already sits on
    // its start.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returns null, not an empty result, for any top-level value that is not an object.
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested structure that parseField did not read, leaving the parser at its end
      // before the next field.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ContentFolderResult instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
    if ("count".equals(fieldName)) {
      instance.mCount = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // Any value other than an array, including null, sets mData to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ContentFolder> collection1 = new ArrayList<ContentFolder>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed from its own start token, and a null element is stored as null.
          ContentFolder value1 = IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.parse(jsonParser);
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
  public void serialize(ContentFolderResult object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<ContentFolder> ldata = object.mData;
    if (ldata != null) {
      jsonGenerator.writeFieldName("data");

      jsonGenerator.writeStartArray();
      for (ContentFolder data1 : ldata) {
        // A null entry writes nothing, so the output array holds only the folders that are not
        // null.
        if (data1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.serialize(data1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Written even when it was never set, as 0.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
