package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps VariationAttributeValue to and from JSON. Both image fields go through one shared Image
 * mapper.
 */
public final class VariationAttributeValue$$JsonObjectMapper extends JsonMapper<VariationAttributeValue> {
  private static final JsonMapper<Image> ioGetpivotDemandwareModelImageMapper = LoganSquare.mapperFor(Image.class);

  @Override
  public VariationAttributeValue parse(JsonParser jsonParser) throws IOException {
    VariationAttributeValue instance = new VariationAttributeValue();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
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
  public void parseField(VariationAttributeValue instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.a((String) null);
    } else if ("image".equals(fieldName)) {
      // Whatever the Image mapper returns is stored as it is, including null for a non-object
      // value.
      instance.mImage = ioGetpivotDemandwareModelImageMapper.parse(jsonParser);
    } else if ("image_swatch".equals(fieldName)) {
      instance.mImageSwatch = ioGetpivotDemandwareModelImageMapper.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.a((String) null);
    } else if ("orderable".equals(fieldName)) {
      // An "orderable" missing from the JSON leaves the field false.
      instance.mOrderable = jsonParser.q();
    } else if ("value".equals(fieldName)) {
      instance.mValue = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(VariationAttributeValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.getDescription() != null) {
      jsonGenerator.a("description", object.getDescription());
    }
    if (object.getImage() != null) {
      // Images are written as nested objects under their key and left out entirely when null.
      jsonGenerator.a("image");
      ioGetpivotDemandwareModelImageMapper.serialize(object.getImage(), jsonGenerator, true);
    }
    if (object.getImageSwatch() != null) {
      jsonGenerator.a("image_swatch");
      ioGetpivotDemandwareModelImageMapper.serialize(object.getImageSwatch(), jsonGenerator, true);
    }
    if (object.getName() != null) {
      jsonGenerator.a("name", object.getName());
    }
    // orderable is always written, so false and absent cannot be told apart on the way back in.
    jsonGenerator.a("orderable", object.isOrderable());
    if (object.getValue() != null) {
      jsonGenerator.a("value", object.getValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
