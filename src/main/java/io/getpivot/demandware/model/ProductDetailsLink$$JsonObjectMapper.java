/*
 * Converts a ProductDetailsLink to and from a flat JSON object of five string fields, using a
 * Jackson streaming parser and generator as LoganSquare expects. parse walks the object's fields
 * and hands each value to parseField, which fills the matching field and ignores unknown names;
 * serialize writes only the fields that are non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductDetailsLink$$JsonObjectMapper extends JsonMapper<ProductDetailsLink> {
  @Override
  public ProductDetailsLink parse(JsonParser jsonReader) throws IOException {
    ProductDetailsLink instance = new ProductDetailsLink();
    // A fresh parser has no current token yet, so it is moved onto the first one.
    if (jsonReader.getCurrentToken() == null) {
      jsonReader.nextToken();
    }
    // Any value that is not an object, such as an array, a string or JSON null, is skipped and
    // gives null.
    if (jsonReader.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonReader.skipChildren();
      return null;
    }
    while (jsonReader.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonReader.getCurrentName();
      jsonReader.nextToken();
      parseField(instance, fieldName, jsonReader);
      // Skips the nested content of values that were not read: in {"extra":{"a":1},"link":"x"} the
      // unknown object is passed over, so the next token is the "link" name.
      jsonReader.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductDetailsLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null value.
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("product_description".equals(fieldName)) {
      instance.mProductDescription = jsonParser.getValueAsString(null);
    } else if ("product_id".equals(fieldName)) {
      instance.setProductId(jsonParser.getValueAsString(null));
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.mProductTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductDetailsLink object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    // With false, the caller has already opened the enclosing object and will close it.
    if (writeStartAndEnd) {
      jsonWriter.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonWriter.writeStringField("link", object.getLink());
    }
    if (object.getProductDescription() != null) {
      jsonWriter.writeStringField("product_description", object.getProductDescription());
    }
    if (object.getProductId() != null) {
      jsonWriter.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonWriter.writeStringField("product_name", object.getProductName());
    }
    if (object.getProductTitle() != null) {
      jsonWriter.writeStringField("title", object.getProductTitle());
    }
    if (writeStartAndEnd) {
      jsonWriter.writeEndObject();
    }
  }
}
