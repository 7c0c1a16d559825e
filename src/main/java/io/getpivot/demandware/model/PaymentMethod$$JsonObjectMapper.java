/*
 * Converts PaymentMethod objects to and from JSON as a LoganSquare JsonMapper. parse walks one
 * JSON object and sends each key to parseField. parseField fills the four string fields directly
 * and builds the cards list by passing each array element to the PaymentCardSpec mapper. serialize
 * writes non-null fields back, with the cards written as an array of nested objects. Unrecognised
 * keys are skipped.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//Android generated LoganSquare Parser
public final class PaymentMethod$$JsonObjectMapper extends JsonMapper<PaymentMethod> {
  private static final JsonMapper<PaymentCardSpec> IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARDSPEC__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentCardSpec.class);

  /**
   * Returns null after skipping the value when the current token is not START_OBJECT; otherwise it
   * loops over keys until END_OBJECT.
   */
  public PaymentMethod parse(JsonParser parser) throws IOException {
    PaymentMethod instance = new PaymentMethod();
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();
      parseField(instance, fieldName, parser);
      // Skips any object or array value that parseField did not consume, so the loop stays aligned
      // on key tokens.
      parser.skipChildren();
    }
    return instance;
  }

  public void parseField(PaymentMethod instance, String fieldName, JsonParser parser) throws IOException {
      // A cards value that is not an array, such as JSON null or an object, sets the list to null
      // instead of leaving it unchanged. Each element's parse leaves the parser on that element's
      // last token, so the next nextToken reaches the following element or END_ARRAY. An element
      // that is not an object comes back from the nested parse as null and is still added, so
      // [{..}, 5] yields a list of size two whose second entry is null.
      if ("cards".equals(fieldName)) {
          if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
              ArrayList<PaymentCardSpec> collection;
              collection = new ArrayList<PaymentCardSpec>();
              while (parser.nextToken() != JsonToken.END_ARRAY) {
                  PaymentCardSpec item;
                  item = IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARDSPEC__JSONOBJECTMAPPER.parse(parser);
                  collection.add(item);
              }
              instance.mCards = collection;
          } else {
              instance.mCards = null;
          }
      } else if ("description".equals(fieldName)) {
          instance.mDescription = parser.getValueAsString(null);
      } else if ("id".equals(fieldName)) {
          instance.mId = parser.getValueAsString(null);
      } else if ("image".equals(fieldName)) {
          instance.mImage = parser.getValueAsString(null);
      } else if ("name".equals(fieldName)) {
          instance.mName = parser.getValueAsString(null);
      }
  }

  public void serialize(PaymentMethod object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // A null list writes no cards key, and an empty list writes []. Null elements are skipped, so
    // a list of [a, null, b] is written as two objects.
    List<PaymentCardSpec> lslist = object.getCards();
    if (lslist != null) {
      generator.writeFieldName("cards");
      generator.writeStartArray();
      for (PaymentCardSpec lslistItem : lslist) {
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTCARDSPEC__JSONOBJECTMAPPER.serialize(lslistItem, generator, true);
        }
      }
      generator.writeEndArray();
    }
    if (object.getDescription() != null) {
      generator.writeStringField("description", object.getDescription());
    }
    if (object.getId() != null) {
      generator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      generator.writeStringField("image", object.getImage());
    }
    if (object.getName() != null) {
      generator.writeStringField("name", object.getName());
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
