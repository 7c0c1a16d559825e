/*
 * Converts a SuggestedProduct to and from JSON through LoganSquare's JsonMapper and Jackson's
 * streaming API. parse loops over the object's fields and hands each value to parseField: string
 * keys are copied directly, "image" goes to the Image mapper, and "price" is read as a double.
 * serialize writes the non-null strings and the nested image object, but always writes price
 * because it is a primitive.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SuggestedProduct$$JsonObjectMapper extends JsonMapper<SuggestedProduct> {
  /**
   * Resolved once when the class loads and shared by parse and serialize for the nested image
   * object.
   */
  private static final JsonMapper<Image> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);

  @Override
  public SuggestedProduct parse(JsonParser jsonParser) throws IOException {
    SuggestedProduct instance = new SuggestedProduct();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and yields null instead of a product.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass moves from a field name to its value. skipChildren then steps over an unknown
    // key's object or array; after a nested image parse the parser already sits on that object's
    // end, so the skip does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SuggestedProduct instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("currency".equals(fieldName)) {
      instance.mCurrency = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      // The Image mapper starts at the current token; for a JSON null or other non-object it
      // returns null, so mImage becomes null.
      instance.mImage = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      // getValueAsDouble converts numeric text too, so "12.5" gives 12.5; a JSON null or an
      // unconvertible value gives 0.0.
      instance.mPrice = jsonParser.getValueAsDouble();
    } else if ("product_id".equals(fieldName)) {
      instance.mProductId = jsonParser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SuggestedProduct object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getImage() != null) {
      // The field name is written first; the nested mapper, called with true, then opens and
      // closes the image object itself.
      jsonGenerator.writeFieldName("image");
      IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.serialize(object.getImage(), jsonGenerator, true);
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    // A product whose price was never set is written as "price": 0.0.
    jsonGenerator.writeNumberField("price", object.getPrice());
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonGenerator.writeStringField("product_name", object.getProductName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
