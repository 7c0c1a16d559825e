/*
 * Converts AuthRequest to and from JSON with Jackson streaming calls: parse walks one object's
 * fields and hands each to parseField, which fills only mType from "type", while serialize writes
 * "type" only when it is set.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AuthRequest$$JsonObjectMapper extends JsonMapper<AuthRequest> {

  @Override
  public AuthRequest parse(JsonParser jsonParser) throws IOException {
    AuthRequest instance = new AuthRequest();
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
    	    jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
    	    jsonParser.skipChildren();
    	    return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
    	    String fieldName = jsonParser.getCurrentName();
    	    jsonParser.nextToken();
    	    parseField(instance, fieldName, jsonParser);
    	    // Skips the rest of an object or array value, so an unknown field holding one does not
    	    // derail the field loop.
    	    jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AuthRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      instance.mType = jsonParser.getValueAsString(null);
    }

  }

  @Override
  public void serialize(AuthRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
        jsonGenerator.writeStartObject();
    }
    if (object.mType != null) {
      jsonGenerator.writeStringField("type", object.mType);
    }
    if (writeStartAndEnd) {
        jsonGenerator.writeEndObject();
    }
  }

}
