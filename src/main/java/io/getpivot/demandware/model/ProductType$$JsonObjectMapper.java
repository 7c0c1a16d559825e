/*
 * Maps ProductType, a group of seven boolean flags, to and from JSON using Jackson streaming.
 * parse walks one object and passes each value to parseField, which sets the flag named by the
 * field and ignores unknown names. serialize always writes all seven flags, because primitives
 * cannot be null, so a flag missing from the input comes out as false.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductType$$JsonObjectMapper extends JsonMapper<ProductType> {
  @Override
  public ProductType parse(JsonParser jsonParser) throws IOException {
    ProductType instance = new ProductType();
    // Advances a fresh parser onto its first token; when called from ProductSearchHit's mapper,
    // the parser already sits on the START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as null returns null, which leaves the caller's product type unset.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the body of any nested value under an unknown name so that its tokens are not
      // mistaken for flags.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductType instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bundle".equals(fieldName)) {
      // getValueAsBoolean gives false for null and for values it cannot read as a boolean, so
      // "bundle": null and an absent field both leave false.
      instance.mBundle = jsonParser.getValueAsBoolean();
    } else if ("item".equals(fieldName)) {
      instance.mItem = jsonParser.getValueAsBoolean();
    } else if ("master".equals(fieldName)) {
      instance.mMaster = jsonParser.getValueAsBoolean();
    } else if ("option".equals(fieldName)) {
      instance.mOption = jsonParser.getValueAsBoolean();
    } else if ("set".equals(fieldName)) {
      instance.mSet = jsonParser.getValueAsBoolean();
    } else if ("variant".equals(fieldName)) {
      instance.mVariant = jsonParser.getValueAsBoolean();
    } else if ("variation_group".equals(fieldName)) {
      instance.mVariationGroup = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ProductType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the seven fields are written, into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeBooleanField("bundle", object.isBundle());

    jsonGenerator.writeBooleanField("item", object.isItem());

    jsonGenerator.writeBooleanField("master", object.isMaster());

    jsonGenerator.writeBooleanField("option", object.isOption());

    jsonGenerator.writeBooleanField("set", object.isSet());

    jsonGenerator.writeBooleanField("variant", object.isVariant());

    jsonGenerator.writeBooleanField("variation_group", object.isVariationGroup());

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
