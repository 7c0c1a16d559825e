package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Content to and from the JSON keys named in the field annotations.
 */
public final class Content$$JsonObjectMapper extends JsonMapper<Content> {
  @Override
  public Content parse(JsonParser jsonParser) throws IOException {
    Content instance = new Content();
    // When e() reports null, b() is called once before the START_OBJECT check.
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Any value other than an object yields null instead of a Content, after c() is called.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // Loops until b() returns END_OBJECT. c() runs after every field, whether or not parseField
    // matched its name.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(Content instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names match exactly and case-sensitively. An unmatched name leaves the instance unchanged.
    if ("body".equals(fieldName)) {
      instance.mBody = jsonParser.a((String) null);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.a((String) null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.a((String) null);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.a((String) null);
    } else if ("page_description".equals(fieldName)) {
      instance.mPageDescription = jsonParser.a((String) null);
    } else if ("page_keywords".equals(fieldName)) {
      instance.mPageKeywords = jsonParser.a((String) null);
    } else if ("page_title".equals(fieldName)) {
      instance.mPageTitle = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(Content object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are left out of the output instead of being written as JSON null.
    if (object.getBody() != null) {
      jsonGenerator.a("body", object.getBody());
    }
    if (object.getDescription() != null) {
      jsonGenerator.a("description", object.getDescription());
    }
    if (object.getId() != null) {
      jsonGenerator.a("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.a("name", object.getName());
    }
    if (object.getPageDescription() != null) {
      jsonGenerator.a("page_description", object.getPageDescription());
    }
    if (object.getPageKeywords() != null) {
      jsonGenerator.a("page_keywords", object.getPageKeywords());
    }
    if (object.getPageTitle() != null) {
      jsonGenerator.a("page_title", object.getPageTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
