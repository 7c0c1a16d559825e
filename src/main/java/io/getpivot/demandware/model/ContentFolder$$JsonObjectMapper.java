/*
 * Turns one JSON object into a ContentFolder and back, including a folders array whose elements
 * are ContentFolder objects, so a folder tree of any depth is read and written recursively. parse
 * and parseField follow the same token walk as the other mappers here. For folders, parseField
 * hands each array element to the mapper held in a static field for this same type. serialize
 * writes the non-null strings and the folders list in key order, recursing into each element with
 * its own braces.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ContentFolder$$JsonObjectMapper extends JsonMapper<ContentFolder> {
  /**
   * Looked up once when the class loads and shared by all calls; every nested folder, at any
   * depth, is parsed and written through it.
   */
  private static final JsonMapper<ContentFolder> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ContentFolder.class);

  @Override
  public ContentFolder parse(JsonParser jsonParser) throws IOException {
    ContentFolder instance = new ContentFolder();
    // When getCurrentToken() reports null, nextToken() is called once before the START_OBJECT check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren() runs after every field, whether or not parseField recognised the name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ContentFolder instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("folders".equals(fieldName)) {
      // Any folders value other than an array, including JSON null, sets mFolders to null; an
      // empty array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ContentFolder> collection1 = new ArrayList<ContentFolder>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each call starts on the element's first token. A non-object element makes parse return
          // null, and that null is still added, so [{...}, 7] yields a list of size two whose
          // second entry is null.
          ContentFolder object1 = IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(object1);
        }
        // The parser now sits on END_ARRAY, which the caller's skipChildren leaves in place.
        instance.mFolders = collection1;
      } else {
        instance.mFolders = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("page_description".equals(fieldName)) {
      instance.mPageDescription = jsonParser.getValueAsString(null);
    } else if ("page_keywords".equals(fieldName)) {
      instance.mPageKeywords = jsonParser.getValueAsString(null);
    } else if ("page_title".equals(fieldName)) {
      instance.mPageTitle = jsonParser.getValueAsString(null);
    } else if ("parent_folder_id".equals(fieldName)) {
      instance.mParentFolderId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ContentFolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    // Read straight from the field rather than through getFolders(); a null list writes no folders
    // key, while an empty one writes [].
    java.util.List<ContentFolder> lslist = object.mFolders;
    if (lslist != null) {
      jsonGenerator.writeFieldName("folders");
      jsonGenerator.writeStartArray();
      for (ContentFolder lsElement : lslist) {
        // Null entries are left out, so a list of one folder and one null is written as a
        // one-element array.
        if (lsElement != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.serialize(lsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPageDescription() != null) {
      jsonGenerator.writeStringField("page_description", object.getPageDescription());
    }
    if (object.getPageKeywords() != null) {
      jsonGenerator.writeStringField("page_keywords", object.getPageKeywords());
    }
    if (object.getPageTitle() != null) {
      jsonGenerator.writeStringField("page_title", object.getPageTitle());
    }
    if (object.getParentFolderId() != null) {
      jsonGenerator.writeStringField("parent_folder_id", object.getParentFolderId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
