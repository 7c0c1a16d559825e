/*
 * Converts Site objects to and from JSON using Jackson's streaming parser and generator. parse
 * accepts only an object and reads one field name and value per pass. Each pair goes to
 * parseField, which matches the key and stores the value straight into Site's protected fields;
 * unknown keys are ignored. serialize goes through the getters in a fixed key order and writes
 * each non-null value, and it always writes timezone_offset. The key strings in the three methods
 * must stay in step with each other and with the @JsonField names in Site.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Site$$JsonObjectMapper extends JsonMapper<Site> {
  @Override
  public Site parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so it is discarded when the input is not an
    // object.
    Site instance = new Site();
    // A parser that has not been advanced has no current token, so it is moved once; a parser
    // already on the value is used as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, yields null. skipChildren consumes a whole
    // array or object so the parser ends past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass lands on a FIELD_NAME and then moves to its value. skipChildren afterwards jumps
    // over any object or array that parseField left unread, such as an unknown key holding
    // {"a":1}, so the next pass starts at a field name. After an array that parseField read, the
    // token is END_ARRAY and skipChildren does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Site instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly and case-sensitively. When a key is repeated, the last value wins.
    if ("allowed_currencies".equals(fieldName)) {
      // Only a real array builds a list. A JSON null or any scalar sets the field to null, even if
      // an earlier duplicate key had filled it.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
          ArrayList<String> collection1 = new ArrayList<String>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            String item1;
            // Scalar elements are kept as their text, so 5 becomes "5", and a JSON null element
            // becomes a null entry.
            item1 = jsonParser.getValueAsString(null);
            collection1.add(item1);
          }
          instance.mAllowedCurrencies = collection1;
      } else {
        instance.mAllowedCurrencies = null;
      }
    } else if ("allowed_locales".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
          ArrayList<String> collection2 = new ArrayList<String>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            String item2;
            item2 = jsonParser.getValueAsString(null);
            collection2.add(item2);
          }
          instance.mAllowedLocales = collection2;
      } else {
        instance.mAllowedLocales = null;
      }
    } else if ("currency".equals(fieldName)) {
      instance.mCurrency = jsonParser.getValueAsString(null);
    } else if ("default_locale".equals(fieldName)) {
      instance.mDefaultLocale = jsonParser.getValueAsString(null);
    } else if ("http_dis_base_url".equals(fieldName)) {
      instance.mHttpDisBaseUrl = jsonParser.getValueAsString(null);
    } else if ("http_hostname".equals(fieldName)) {
      instance.mHttpHostname = jsonParser.getValueAsString(null);
    } else if ("http_library_content_url".equals(fieldName)) {
      instance.mHttpLibraryContentUrl = jsonParser.getValueAsString(null);
    } else if ("http_site_content_url".equals(fieldName)) {
      instance.mHttpSiteContentUrl = jsonParser.getValueAsString(null);
    } else if ("https_dis_base_url".equals(fieldName)) {
      instance.mHttpsDisBaseUrl = jsonParser.getValueAsString(null);
    } else if ("https_hostname".equals(fieldName)) {
      instance.mHttpsHostname = jsonParser.getValueAsString(null);
    } else if ("https_library_content_url".equals(fieldName)) {
      instance.mHttpsLibraryContentUrl = jsonParser.getValueAsString(null);
    } else if ("https_site_content_url".equals(fieldName)) {
      instance.mHttpsSiteContentUrl = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      instance.mStatus = jsonParser.getValueAsString(null);
    } else if ("timezone".equals(fieldName)) {
      instance.mTimezone = jsonParser.getValueAsString(null);
    } else if ("timezone_offset".equals(fieldName)) {
      // A numeric string such as "-300" is parsed and 5.5 is truncated to 5. A JSON null or
      // non-numeric text gives 0.
      instance.mTimezoneOffset = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Site object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller opens and closes.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list leaves the key out, while an empty list writes [].
    List<String> list1 = object.getAllowedCurrencies();
    if (list1 != null) {
      jsonGenerator.writeFieldName("allowed_currencies");
      jsonGenerator.writeStartArray();
      for (String element1 : list1) {
        // Null elements are dropped, so "USD", null, "EUR" is written as two entries and parses
        // back as two.
        if (element1 != null) {
          jsonGenerator.writeString(element1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<String> list2 = object.getAllowedLocales();
    if (list2 != null) {
      jsonGenerator.writeFieldName("allowed_locales");
      jsonGenerator.writeStartArray();
      for (String element2 : list2) {
        if (element2 != null) {
          jsonGenerator.writeString(element2);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // A null string leaves its key out, so parsing the output leaves that field null again.
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getDefaultLocale() != null) {
      jsonGenerator.writeStringField("default_locale", object.getDefaultLocale());
    }
    if (object.getHttpDisBaseUrl() != null) {
      jsonGenerator.writeStringField("http_dis_base_url", object.getHttpDisBaseUrl());
    }
    if (object.getHttpHostname() != null) {
      jsonGenerator.writeStringField("http_hostname", object.getHttpHostname());
    }
    if (object.getHttpLibraryContentUrl() != null) {
      jsonGenerator.writeStringField("http_library_content_url", object.getHttpLibraryContentUrl());
    }
    if (object.getHttpSiteContentUrl() != null) {
      jsonGenerator.writeStringField("http_site_content_url", object.getHttpSiteContentUrl());
    }
    if (object.getHttpsDisBaseUrl() != null) {
      jsonGenerator.writeStringField("https_dis_base_url", object.getHttpsDisBaseUrl());
    }
    if (object.getHttpsHostname() != null) {
      jsonGenerator.writeStringField("https_hostname", object.getHttpsHostname());
    }
    if (object.getHttpsLibraryContentUrl() != null) {
      jsonGenerator.writeStringField("https_library_content_url", object.getHttpsLibraryContentUrl());
    }
    if (object.getHttpsSiteContentUrl() != null) {
      jsonGenerator.writeStringField("https_site_content_url", object.getHttpsSiteContentUrl());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (object.getTimezone() != null) {
      jsonGenerator.writeStringField("timezone", object.getTimezone());
    }
    // A primitive int has no null to skip, so this key is always written. A Site parsed without it
    // writes "timezone_offset":0.
    jsonGenerator.writeNumberField("timezone_offset", object.getTimezoneOffset());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
