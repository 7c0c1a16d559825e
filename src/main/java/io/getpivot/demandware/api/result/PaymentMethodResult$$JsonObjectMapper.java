package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.PaymentMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the payment method list response. Only "applicable_payment_methods" is read, and parseField
 * ignores every other key.
 */
public final class PaymentMethodResult$$JsonObjectMapper extends JsonMapper<PaymentMethodResult> {
  private static final JsonMapper<PaymentMethod> PAYMENT_METHOD_MAPPER = LoganSquare.mapperFor(PaymentMethod.class);

  @Override
  public PaymentMethodResult parse(JsonParser jsonParser) throws IOException {
    PaymentMethodResult instance = new PaymentMethodResult();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that is not an object gives null instead of an empty result.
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
  public void parseField(PaymentMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicable_payment_methods".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        // Elements are added even when the method mapper returns null for them; serialize skips
        // those nulls.
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          PaymentMethod method = PAYMENT_METHOD_MAPPER.parse(jsonParser);
          methods.add(method);
        }
        instance.mApplicablePaymentMethods = methods;
      } else {
        instance.mApplicablePaymentMethods = null;
      }
    }
  }

  @Override
  public void serialize(PaymentMethodResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    List<PaymentMethod> methods = object.mApplicablePaymentMethods;
    // A null list leaves out the key entirely, while an empty list writes an empty array.
    if (methods != null) {
      jsonGenerator.a("applicable_payment_methods");
      jsonGenerator.a();
      for (PaymentMethod method : methods) {
        if (method != null) {
          PAYMENT_METHOD_MAPPER.serialize(method, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
