package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductPromotion$$JsonObjectMapper extends JsonMapper<ProductPromotion> {
  @Override
  public ProductPromotion parse(JsonParser jsonParser) throws IOException {
    ProductPromotion instance = new ProductPromotion();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that is not a JSON object yields null rather than an empty instance.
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
  public void parseField(ProductPromotion instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown field names assign nothing, so extra JSON keys are ignored.
    if ("callout_msg".equals(fieldName)) {
      instance.mCalloutMsg = jsonParser.a((String) null);
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.a((String) null);
    } else if ("promotion_id".equals(fieldName)) {
      instance.mPromotionId = jsonParser.a((String) null);
    } else if ("promotion_price".equals(fieldName)) {
      // JSON null gives a null price. Any other value is read as a double and boxed.
      instance.mPromotionPrice = jsonParser.e() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.p()) : null;
    }
  }

  @Override
  public void serialize(ProductPromotion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Null fields are left out of the output rather than written as JSON null.
    if (object.getCalloutMsg() != null) {
      jsonGenerator.a("callout_msg", object.getCalloutMsg());
    }

    if (object.getLink() != null) {
      jsonGenerator.a("link", object.getLink());
    }

    if (object.getPromotionId() != null) {
      jsonGenerator.a("promotion_id", object.getPromotionId());
    }

    if (object.getPromotionPrice() != null) {
      jsonGenerator.a("promotion_price", object.getPromotionPrice().doubleValue());
    }

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
