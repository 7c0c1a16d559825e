/*
 * Reads and writes an AddressLink as a JSON object with the fields address_id, link and title.
 * parse places the parser on the object, walks each name/value pair and hands it to parseField,
 * which fills the matching field. serialize writes only the non-null fields, optionally wrapped in
 * braces.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AddressLink$$JsonObjectMapper extends JsonMapper<AddressLink> {
    @Override
    public AddressLink parse(JsonParser jsonParser) throws IOException {
        AddressLink instance = new AddressLink();
        // A fresh parser has no current token yet, so it is advanced once to reach the first
        // token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as a JSON null or an array, is skipped whole and
        // yields null, not an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested object or array value that parseField left unread, so the loop
            // resumes at the next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(AddressLink instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Unrecognised names fall through and are ignored. A JSON null or a container value
        // becomes a null string.
        if ("address_id".equals(fieldName)) {
            instance.mAddressId = jsonParser.getValueAsString(null);
        } else if ("link".equals(fieldName)) {
            instance.mLink = jsonParser.getValueAsString(null);
        } else if ("title".equals(fieldName)) {
            instance.mTitle = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(AddressLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out entirely rather than written as JSON null.
        if (object.getAddressId() != null) {
            jsonGenerator.writeStringField("address_id", object.getAddressId());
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
