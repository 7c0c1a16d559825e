package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps AuthRequest to and from a JSON object with one "type" key.
 */
public final class AuthRequest$$JsonObjectMapper extends JsonMapper<AuthRequest> {

  @Override
  public AuthRequest parse(JsonParser jsonParser) throws IOException {
    AuthRequest instance = new AuthRequest();
    if (jsonParser.e() == null) {
    	    jsonParser.b();
    }
    // Any value other than START_OBJECT gives null, not an empty AuthRequest.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
    	    jsonParser.c();
    	    return null;
    }
    // Each field name is followed by its value; parseField handles it before the loop moves on.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
    	    String fieldName = jsonParser.f();
    	    jsonParser.b();
    	    parseField(instance, fieldName, jsonParser);
    	    jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(AuthRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown field names fall through and are ignored.
    if ("type".equals(fieldName)) {
      instance.mType = jsonParser.a((String) null);
    }

  }

  @Override
  public void serialize(AuthRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
        jsonGenerator.c();
    }
    // A null type is left out of the output, so a missing key and a null read back the same.
    if (object.mType != null) {
      jsonGenerator.a("type", object.mType);
    }
    if (writeStartAndEnd) {
        jsonGenerator.d();
    }
  }

}
