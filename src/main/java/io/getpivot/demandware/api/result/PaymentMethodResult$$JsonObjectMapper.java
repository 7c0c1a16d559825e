/*
 * Converts a JSON object with an "applicable_payment_methods" array to and from a
 * PaymentMethodResult, handing each element to LoganSquare's PaymentMethod mapper. parse checks
 * for an object, walks its fields and lets parseField fill mApplicablePaymentMethods directly.
 * serialize writes the list back, either wrapped in braces or as a bare field in an object the
 * caller has opened.
 */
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

public final class PaymentMethodResult$$JsonObjectMapper extends JsonMapper<PaymentMethodResult> {
  /**
   * Loaded once and shared by parse and serialize for every list element.
   */
  private static final JsonMapper<PaymentMethod> PAYMENT_METHOD_MAPPER = LoganSquare.mapperFor(PaymentMethod.class);

  @Override
  public PaymentMethodResult parse(JsonParser jsonParser) throws IOException {
    PaymentMethodResult instance = new PaymentMethodResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, JSON null included, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under an unrecognised key; for a handled value the parser
      // is already on its last token, so this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PaymentMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicable_payment_methods".equals(fieldName)) {
      // A value that is not an array, for example null, leaves the list null rather than empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed from its first token, and the result is appended even when it
          // is null.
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
      jsonGenerator.writeStartObject();
    }

    // Reading the field keeps the element type List<PaymentMethod>, whereas the getter returns
    // ArrayList<? extends PaymentMethod>.
    List<PaymentMethod> methods = object.mApplicablePaymentMethods;
    if (methods != null) {
      jsonGenerator.writeFieldName("applicable_payment_methods");
      jsonGenerator.writeStartArray();
      for (PaymentMethod method : methods) {
        // Null elements are left out, so a list of two methods and one null is written as a
        // two-element array.
        if (method != null) {
          PAYMENT_METHOD_MAPPER.serialize(method, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
