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
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that is not a JSON object yields null rather than an all-false instance.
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
  public void parseField(ProductType instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys are ignored. Flags missing from the JSON keep their default of false.
    if ("bundle".equals(fieldName)) {
      instance.mBundle = jsonParser.q();
    } else if ("item".equals(fieldName)) {
      instance.mItem = jsonParser.q();
    } else if ("master".equals(fieldName)) {
      instance.mMaster = jsonParser.q();
    } else if ("option".equals(fieldName)) {
      instance.mOption = jsonParser.q();
    } else if ("set".equals(fieldName)) {
      instance.mSet = jsonParser.q();
    } else if ("variant".equals(fieldName)) {
      instance.mVariant = jsonParser.q();
    } else if ("variation_group".equals(fieldName)) {
      instance.mVariationGroup = jsonParser.q();
    }
  }

  @Override
  public void serialize(ProductType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // All seven flags are always written, so the output has every key even when the input had only
    // some of them.
    jsonGenerator.a("bundle", object.isBundle());

    jsonGenerator.a("item", object.isItem());

    jsonGenerator.a("master", object.isMaster());

    jsonGenerator.a("option", object.isOption());

    jsonGenerator.a("set", object.isSet());

    jsonGenerator.a("variant", object.isVariant());

    jsonGenerator.a("variation_group", object.isVariationGroup());

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
