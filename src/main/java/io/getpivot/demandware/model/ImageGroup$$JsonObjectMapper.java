/*
 * Converts an image group between JSON and its model object, reading the "images" and
 * "variation_attributes" arrays through each element type's own mapper and "view_type" as a
 * string. parse walks one JSON object and hands each field to parseField, which fills the matching
 * model field and ignores unknown names. serialize writes the same three names back and leaves out
 * any that are null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ImageGroup$$JsonObjectMapper extends JsonMapper<ImageGroup> {
  /**
   * Both element mappers are looked up once, when this class is initialized, and every parse and
   * serialize call shares them.
   */
  private static final JsonMapper<Image> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);
  private static final JsonMapper<VariationAttribute> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttribute.class);

  /**
   * Returns null without reading any fields when the input is not an object, such as a JSON null.
   * A null current token means the parser has not started, so it is advanced once before the
   * check.
   */
  @Override
  public ImageGroup parse(JsonParser jsonParser) throws IOException {
    ImageGroup instance = new ImageGroup();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField did not consume, such as an unknown nested
      // field, so the next token read is a field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ImageGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("images".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Image> collection1 = new ArrayList<Image>();
        // Each element's parse reads up to its own closing brace. An element that is not an object
        // comes back as null and is still added, so [{...}, null] yields two entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mImages = collection1;
      } else {
        instance.mImages = null;
      }
    } else if ("variation_attributes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttribute> collection2 = new ArrayList<VariationAttribute>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            collection2.add(IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mVariationAttributes = collection2;
      } else {
        instance.mVariationAttributes = null;
      }
    } else if ("view_type".equals(fieldName)) {
      instance.mViewType = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so a caller can place them inside an
   * object it has already opened.
   */
  @Override
  public void serialize(ImageGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<Image> collection1 = object.getImages();
    if (collection1 != null) {
      jsonGenerator.writeFieldName("images");
      jsonGenerator.writeStartArray();
      for (Image element1 : collection1) {
        // Null entries are dropped, so the two-entry list from [{...}, null] is written back as a
        // one-element array.
        if (element1 != null) {
            IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<VariationAttribute> collection2 = object.getVariationAttributes();
    if (collection2 != null) {
      jsonGenerator.writeFieldName("variation_attributes");
      jsonGenerator.writeStartArray();
      for (VariationAttribute element2 : collection2) {
        if (element2 != null) {
            IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getViewType() != null) {
      jsonGenerator.writeStringField("view_type", object.getViewType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
