/*
 * Converts CustomerAddress objects to and from JSON with the Jackson streaming API. parse walks
 * the tokens of one object and hands each field name and its value to parseField. parseField
 * matches the name against the known keys and stores the value through the CustomerAddress
 * setters, or, for preferred, straight into the field. serialize writes the same keys back and
 * leaves out null strings. It can also omit the surrounding braces so the fields land inside an
 * object that another writer has opened.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerAddress$$JsonObjectMapper extends JsonMapper<CustomerAddress> {
  @Override
  public CustomerAddress parse(JsonParser jsonParser) throws IOException {
    // The instance is built before the token check, so on the non-object path it is discarded and
    // null is returned.
    CustomerAddress instance = new CustomerAddress();
    // A fresh parser has no current token yet, so advancing once puts it on the first token. A
    // parser already positioned by an outer mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null or a string, yields null rather than an
    // empty address. skipChildren moves past the value only when it is an array or object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, and the next call moves to that field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value that parseField left unread. Example: for
      // {"city":"Paris","extra":{"a":1}} the first pass sets city. On the second pass parseField
      // ignores extra, and skipChildren jumps from its START_OBJECT to the matching END_OBJECT, so
      // the next nextToken returns the outer END_OBJECT and the loop ends.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A name that matches no branch changes nothing. getValueAsString(null) gives the text of a
    // string or other scalar, and null for JSON null, an object or an array.
    if ("address1".equals(fieldName)) {
      instance.setAddress1(jsonParser.getValueAsString(null));
    } else if ("address2".equals(fieldName)) {
      instance.setAddress2(jsonParser.getValueAsString(null));
    } else if ("address_id".equals(fieldName)) {
      instance.setAddressId(jsonParser.getValueAsString(null));
    } else if ("city".equals(fieldName)) {
      instance.setCity(jsonParser.getValueAsString(null));
    } else if ("company_name".equals(fieldName)) {
      instance.setCompanyName(jsonParser.getValueAsString(null));
    } else if ("country_code".equals(fieldName)) {
      instance.setCountryCode(jsonParser.getValueAsString(null));
    } else if ("etag".equals(fieldName)) {
      instance.setETag(jsonParser.getValueAsString(null));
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
    } else if ("preferred".equals(fieldName)) {
      // getValueAsBoolean() yields false when the value is JSON null or cannot be read as a
      // boolean, so such input clears the flag rather than keeping an earlier value.
      instance.mPreferred = jsonParser.getValueAsBoolean();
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
  public void serialize(CustomerAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, so the caller must already have
    // opened an object and must close it afterwards.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out entirely instead of being written as JSON null, so parsing the
    // output leaves those fields at their defaults.
    if (object.getAddress1() != null) {
      jsonGenerator.writeStringField("address1", object.getAddress1());
    }
    if (object.getAddress2() != null) {
      jsonGenerator.writeStringField("address2", object.getAddress2());
    }
    if (object.getAddressId() != null) {
      jsonGenerator.writeStringField("address_id", object.getAddressId());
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
    if (object.getETag() != null) {
      jsonGenerator.writeStringField("etag", object.getETag());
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
    // preferred is a primitive and is always written, including when it is false.
    jsonGenerator.writeBooleanField("preferred", object.isPreferred());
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
