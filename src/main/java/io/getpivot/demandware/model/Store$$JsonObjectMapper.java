/*
 * Converts Store objects to and from JSON using Jackson streaming calls. parse requires an object
 * and reads one field name and value per pass. parseField copies the recognised keys into Store's
 * protected fields, and nested values left unread are skipped. serialize writes string keys only
 * when they are non-null, but it always writes the three doubles distance, latitude and longitude,
 * because a primitive has no null to leave out. The key strings here must match the @JsonField
 * names in Store.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Store$$JsonObjectMapper extends JsonMapper<Store> {
  @Override
  public Store parse(JsonParser jsonParser) throws IOException {
    Store instance = new Store();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as null or an array, is skipped as a whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field steps over any object or array that parseField did not read,
    // such as an unknown key holding a list, so every pass starts at a field name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Store instance, String fieldName, JsonParser jsonParser) throws IOException {
    // An unknown key matches no branch and is ignored, and a repeated key keeps its last value.
    // getValueAsString(null) returns the text of any scalar and null for a JSON null.
    if ("address1".equals(fieldName)) {
      instance.mAddress1 = jsonParser.getValueAsString(null);
    } else if ("address2".equals(fieldName)) {
      instance.mAddress2 = jsonParser.getValueAsString(null);
    } else if ("city".equals(fieldName)) {
      instance.mCity = jsonParser.getValueAsString(null);
    } else if ("country_code".equals(fieldName)) {
      instance.mCountryCode = jsonParser.getValueAsString(null);
    } else if ("distance".equals(fieldName)) {
      // A numeric string such as "2.5" is parsed. A JSON null or non-numeric text gives 0.0.
      instance.mDistance = jsonParser.getValueAsDouble();
    } else if ("distance_unit".equals(fieldName)) {
      instance.mDistanceUnit = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.mEmail = jsonParser.getValueAsString(null);
    } else if ("fax".equals(fieldName)) {
      instance.mFax = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      instance.mImage = jsonParser.getValueAsString(null);
    } else if ("inventory_id".equals(fieldName)) {
      instance.mInventoryId = jsonParser.getValueAsString(null);
    } else if ("latitude".equals(fieldName)) {
      // A null coordinate gives 0.0, which cannot be told apart from a real 0.
      instance.mLatitude = jsonParser.getValueAsDouble();
    } else if ("longitude".equals(fieldName)) {
      instance.mLongitude = jsonParser.getValueAsDouble();
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      instance.mPhone = jsonParser.getValueAsString(null);
    } else if ("postal_code".equals(fieldName)) {
      instance.mPostalCode = jsonParser.getValueAsString(null);
    } else if ("state_code".equals(fieldName)) {
      instance.mStateCode = jsonParser.getValueAsString(null);
    } else if ("store_events".equals(fieldName)) {
      instance.mStoreEvents = jsonParser.getValueAsString(null);
    } else if ("store_hours".equals(fieldName)) {
      instance.mStoreHours = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Store object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller opens and closes.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAddress1() != null) {
      jsonGenerator.writeStringField("address1", object.getAddress1());
    }
    if (object.getAddress2() != null) {
      jsonGenerator.writeStringField("address2", object.getAddress2());
    }
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    if (object.getCountryCode() != null) {
      jsonGenerator.writeStringField("country_code", object.getCountryCode());
    }
    // This is written even when it is 0.0, so a Store parsed without a distance writes
    // "distance":0.0.
    jsonGenerator.writeNumberField("distance", object.getDistance());
    if (object.getDistanceUnit() != null) {
      jsonGenerator.writeStringField("distance_unit", object.getDistanceUnit());
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getFax() != null) {
      jsonGenerator.writeStringField("fax", object.getFax());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getInventoryId() != null) {
      jsonGenerator.writeStringField("inventory_id", object.getInventoryId());
    }
    // Both coordinates are always written, so a Store that had none writes 0.0 for each.
    jsonGenerator.writeNumberField("latitude", object.getLatitude());
    jsonGenerator.writeNumberField("longitude", object.getLongitude());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getPostalCode() != null) {
      jsonGenerator.writeStringField("postal_code", object.getPostalCode());
    }
    if (object.getStateCode() != null) {
      jsonGenerator.writeStringField("state_code", object.getStateCode());
    }
    if (object.getStoreEvents() != null) {
      jsonGenerator.writeStringField("store_events", object.getStoreEvents());
    }
    if (object.getStoreHours() != null) {
      jsonGenerator.writeStringField("store_hours", object.getStoreHours());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
