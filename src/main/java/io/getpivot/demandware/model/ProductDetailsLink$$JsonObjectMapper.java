package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps ProductDetailsLink to and from a JSON object with the keys link, product_description,
 * product_id, product_name and title.
 */
public final class ProductDetailsLink$$JsonObjectMapper extends JsonMapper<ProductDetailsLink> {
  @Override
  public ProductDetailsLink parse(JsonParser jsonReader) throws IOException {
    ProductDetailsLink instance = new ProductDetailsLink();
    if (jsonReader.e() == null) {
      jsonReader.b();
    }
    // Any value other than START_OBJECT gives null, not an empty instance.
    if (jsonReader.e() != JsonToken.START_OBJECT) {
      jsonReader.c();
      return null;
    }
    // Keys not named in parseField leave the instance unchanged.
    while (jsonReader.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonReader.f();
      jsonReader.b();
      parseField(instance, fieldName, jsonReader);
      jsonReader.c();
    }
    return instance;
  }

  @Override
  public void parseField(ProductDetailsLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.a((String) null);
    } else if ("product_description".equals(fieldName)) {
      instance.mProductDescription = jsonParser.a((String) null);
    } else if ("product_id".equals(fieldName)) {
      // product_id goes through the setter. The other keys assign fields directly.
      instance.setProductId(jsonParser.a((String) null));
    } else if ("product_name".equals(fieldName)) {
      instance.mProductName = jsonParser.a((String) null);
    } else if ("title".equals(fieldName)) {
      instance.mProductTitle = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(ProductDetailsLink object, JsonGenerator jsonWriter, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the fields are written into an object the caller has opened and
    // will close.
    if (writeStartAndEnd) {
      jsonWriter.c();
    }
    // Null fields are left out entirely, so an absent key and a JSON null both parse back to null.
    if (object.getLink() != null) {
      jsonWriter.a("link", object.getLink());
    }
    if (object.getProductDescription() != null) {
      jsonWriter.a("product_description", object.getProductDescription());
    }
    if (object.getProductId() != null) {
      jsonWriter.a("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonWriter.a("product_name", object.getProductName());
    }
    if (object.getProductTitle() != null) {
      jsonWriter.a("title", object.getProductTitle());
    }
    if (writeStartAndEnd) {
      jsonWriter.d();
    }
  }
}
