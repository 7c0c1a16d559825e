/*
 * Maps JSON objects to VariationAttributeValue and back. The nested image and image_swatch objects
 * go to the Image mapper, which is looked up once through LoganSquare. parse walks the object's
 * fields and gives each value token to parseField; serialize writes each non-null field through
 * the getters and always writes orderable. The VariationAttribute mapper calls parse and serialize
 * for each element of its values array.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VariationAttributeValue$$JsonObjectMapper extends JsonMapper<VariationAttributeValue> {
  /**
   * Resolved once when the class loads and shared by both image fields and all calls.
   */
  private static final JsonMapper<Image> ioGetpivotDemandwareModelImageMapper = LoganSquare.mapperFor(Image.class);

  @Override
  public VariationAttributeValue parse(JsonParser jsonParser) throws IOException {
    VariationAttributeValue instance = new VariationAttributeValue();
    // When called for an array element the parser is already on that element's token, so this
    // advance is skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null array element ends here and returns null; skipChildren does nothing on a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested value that parseField did not read, such as one under an unknown
      // key, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(VariationAttributeValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      // The parser is already on the value token, which is where the Image mapper starts reading;
      // image and image_swatch share the same mapper.
      instance.mImage = ioGetpivotDemandwareModelImageMapper.parse(jsonParser);
    } else if ("image_swatch".equals(fieldName)) {
      instance.mImageSwatch = ioGetpivotDemandwareModelImageMapper.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      // A missing key leaves orderable false; only JSON true, a non-zero integer or "true" gives
      // true.
      instance.mOrderable = jsonParser.getValueAsBoolean();
    } else if ("value".equals(fieldName)) {
      instance.mValue = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(VariationAttributeValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getImage() != null) {
      // The field name is written here, and the Image mapper, told to write its start and end,
      // supplies the braces of the nested object.
      jsonGenerator.writeFieldName("image");
      ioGetpivotDemandwareModelImageMapper.serialize(object.getImage(), jsonGenerator, true);
    }
    if (object.getImageSwatch() != null) {
      jsonGenerator.writeFieldName("image_swatch");
      ioGetpivotDemandwareModelImageMapper.serialize(object.getImageSwatch(), jsonGenerator, true);
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    // Always written because the field is a primitive; an unset value appears as false.
    jsonGenerator.writeBooleanField("orderable", object.isOrderable());
    if (object.getValue() != null) {
      jsonGenerator.writeStringField("value", object.getValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
