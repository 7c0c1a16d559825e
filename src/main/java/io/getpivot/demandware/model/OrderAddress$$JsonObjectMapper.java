/*
 * Converts an OrderAddress to and from JSON, using one string value for each of eighteen address
 * keys. parse checks that the stream is at an object, then loops over its fields and passes each
 * name and value to parseField, which stores the value through the matching setter. serialize
 * writes back every non-null property as a string field. Both methods use the same eighteen key
 * names, so a value written by serialize is read back into the same property by parse.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderAddress$$JsonObjectMapper extends JsonMapper<OrderAddress> {
  @Override
  public OrderAddress parse(JsonParser jsonParser) throws IOException {
    // A fresh parser has no current token yet, so one step forward puts it on the first token; a
    // parser already positioned by a caller keeps its place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null, a string or an array, yields null;
    // skipChildren steps over a whole array so the caller's parser ends past this value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    OrderAddress instance = new OrderAddress();
    // Each pass starts on a field name and stops at the object's closing brace; an empty object
    // gives an OrderAddress with every property null.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value, which is where parseField expects the parser to
      // sit.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or an array, this skips to its matching end, so a key holding
      // nested data cannot throw the loop off its next field name; for scalar values it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys not listed here are ignored. getValueAsString(null) gives the text of a string and also
    // of a number or boolean, so 75000 becomes "75000"; it gives null for a JSON null, an object
    // or an array.
    if ("address1".equals(fieldName)) {
      instance.setAddress1(jsonParser.getValueAsString(null));
    } else if ("address2".equals(fieldName)) {
      instance.setAddress2(jsonParser.getValueAsString(null));
    } else if ("city".equals(fieldName)) {
      instance.setCity(jsonParser.getValueAsString(null));
    } else if ("company_name".equals(fieldName)) {
      instance.setCompanyName(jsonParser.getValueAsString(null));
    } else if ("country_code".equals(fieldName)) {
      instance.setCountryCode(jsonParser.getValueAsString(null));
    } else if ("first_name".equals(fieldName)) {
      instance.setFirstName(jsonParser.getValueAsString(null));
    } else if ("full_name".equals(fieldName)) {
      instance.setFullName(jsonParser.getValueAsString(null));
    } else if ("job_title".equals(fieldName)) {
      instance.setJobTitle(jsonParser.getValueAsString(null));
    } else if ("last_name".equals(fieldName)) {
      instance.setLastName(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("post_box".equals(fieldName)) {
      instance.setPostBox(jsonParser.getValueAsString(null));
    } else if ("postal_code".equals(fieldName)) {
      instance.setPostalCode(jsonParser.getValueAsString(null));
    } else if ("salutation".equals(fieldName)) {
      instance.setSalutation(jsonParser.getValueAsString(null));
    } else if ("second_name".equals(fieldName)) {
      instance.setSecondName(jsonParser.getValueAsString(null));
    } else if ("state_code".equals(fieldName)) {
      instance.setStateCode(jsonParser.getValueAsString(null));
    } else if ("suffix".equals(fieldName)) {
      instance.setSuffix(jsonParser.getValueAsString(null));
    } else if ("suite".equals(fieldName)) {
      instance.setSuite(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(OrderAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, so the caller must already have
    // opened an object and must close it afterwards.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out rather than written as JSON null; parsing the output leaves
    // them null again.
    if (object.getAddress1() != null) {
      jsonGenerator.writeStringField("address1", object.getAddress1());
    }
    if (object.getAddress2() != null) {
      jsonGenerator.writeStringField("address2", object.getAddress2());
    }
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    if (object.getCompanyName() != null) {
      jsonGenerator.writeStringField("company_name", object.getCompanyName());
    }
    if (object.getCountryCode() != null) {
      jsonGenerator.writeStringField("country_code", object.getCountryCode());
    }
    if (object.getFirstName() != null) {
      jsonGenerator.writeStringField("first_name", object.getFirstName());
    }
    if (object.getFullName() != null) {
      jsonGenerator.writeStringField("full_name", object.getFullName());
    }
    if (object.getJobTitle() != null) {
      jsonGenerator.writeStringField("job_title", object.getJobTitle());
    }
    if (object.getLastName() != null) {
      jsonGenerator.writeStringField("last_name", object.getLastName());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getPostBox() != null) {
      jsonGenerator.writeStringField("post_box", object.getPostBox());
    }
    if (object.getPostalCode() != null) {
      jsonGenerator.writeStringField("postal_code", object.getPostalCode());
    }
    if (object.getSalutation() != null) {
      jsonGenerator.writeStringField("salutation", object.getSalutation());
    }
    if (object.getSecondName() != null) {
      jsonGenerator.writeStringField("second_name", object.getSecondName());
    }
    if (object.getStateCode() != null) {
      jsonGenerator.writeStringField("state_code", object.getStateCode());
    }
    if (object.getSuffix() != null) {
      jsonGenerator.writeStringField("suffix", object.getSuffix());
    }
    if (object.getSuite() != null) {
      jsonGenerator.writeStringField("suite", object.getSuite());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
