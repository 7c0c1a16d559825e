/*
 * Maps a Logo to and from JSON. parse reads one object, and parseField sets url as a string and
 * width and height as integers, leaving each null on JSON null. serialize writes only the non-null
 * fields, in the order height, url, width. A caller that has already opened an object passes
 * writeStartAndEnd false so that only the fields are added.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `Logo$$JsonObjectMapper` : JsonMapper<Logo>() {

    @Throws(IOException::class)
    override fun parse(reader: JsonParser): Logo? {
        var instance: Logo? = Logo()
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            // Input that is not an object, such as JSON null, is skipped and gives no Logo.
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance!!, fieldName, reader)
            // Unknown keys with object or array values are skipped here so the loop stays on key
            // tokens.
            reader.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(base: Logo, fieldName: String?, reader: JsonParser) {
        if ("height".equals(fieldName)) {
            // For example, {"height": 120} sets height to 120 and {"height": null} leaves it null;
            // intValue expects a numeric token.
            base.height = if (reader.currentToken != JsonToken.VALUE_NULL) reader.intValue else null
        } else if ("url".equals(fieldName)) {
            base.url = reader.getValueAsString(null)
        } else if ("width".equals(fieldName)) {
            base.width = if (reader.currentToken != JsonToken.VALUE_NULL) reader.intValue else null
        }
    }

    @Throws(IOException::class)
    override fun serialize(base: Logo, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (base.height != null) {
            // The null check above makes the !! hold; the int is written as a JSON number.
            writer.writeNumberField("height", base.height!!)
        }
        if (base.url != null) {
            writer.writeStringField("url", base.url)
        }
        if (base.width != null) {
            writer.writeNumberField("width", base.width!!)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
