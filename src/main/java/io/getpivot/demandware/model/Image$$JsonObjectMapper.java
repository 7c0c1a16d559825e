/*
 * Maps Image objects to and from JSON for LoganSquare. parse steps through one JSON object and
 * hands each key to parseField, which stores alt, link and title directly in the protected fields
 * but sets dis_base_link through setDisBaseLink. serialize writes back each of the four strings
 * that is not null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Image$$JsonObjectMapper extends JsonMapper<Image> {
  @Override
  public Image parse(JsonParser jsonParser) throws java.io.IOException {
    Image instance = new Image();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Only an object start proceeds; any other value is skipped and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Leaves the parser past any nested value, so the next loop step reads a field name or the
      // end of the object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Image instance, String fieldName, JsonParser jsonParser) throws java.io.IOException {
    if ("alt".equals(fieldName)) {
      instance.mAlt = jsonParser.getValueAsString(null);
    } else if ("dis_base_link".equals(fieldName)) {
      instance.setDisBaseLink(jsonParser.getValueAsString(null));
    } else if ("link".equals(fieldName)) {
      instance.mLink = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Image object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAlt() != null) {
      jsonGenerator.writeStringField("alt", object.getAlt());
    }
    // A null value is omitted rather than written as JSON null, so parsing the output leaves it
    // null again.
    if (object.getDisBaseLink() != null) {
      jsonGenerator.writeStringField("dis_base_link", object.getDisBaseLink());
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
