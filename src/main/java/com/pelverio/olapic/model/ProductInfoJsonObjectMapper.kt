/*
 * Converts ProductInfo to and from JSON for LoganSquare using Jackson streaming. parse steps
 * through one object's fields and passes each value token to parseField, which fills the matching
 * property. serialize writes keys in alphabetical order and leaves out nulls, so an all-null
 * instance becomes {}.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

public class `ProductInfo$$JsonObjectMapper` : JsonMapper<ProductInfo>() {
    override fun parse(jsonParser: JsonParser): ProductInfo? {
        val instance = ProductInfo()
        // Starts the parser on its first token if nothing has been read yet.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Non-object input is skipped and returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips nested content under unrecognised keys so the loop stays aligned on field
            // names.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ProductInfo, fieldName: String?, jsonParser: JsonParser) {
        if ("availability".equals(fieldName)) {
            // getValueAsString(null) gives null for a JSON null, object or array, and turns
            // numbers and booleans into text, so "stock": 5 is stored as "5".
            instance.availability = jsonParser.getValueAsString(null)
        } else if ("color".equals(fieldName)) {
            instance.color = jsonParser.getValueAsString(null)
        } else if ("price".equals(fieldName)) {
            instance.price = jsonParser.getValueAsString(null)
        } else if ("stock".equals(fieldName)) {
            instance.stock = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(instance: ProductInfo, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With false, only the fields are written, inside an object the caller manages.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.availability != null) {
            jsonGenerator.writeStringField("availability", instance.availability)
        }
        if (instance.color != null) {
            jsonGenerator.writeStringField("color", instance.color)
        }
        if (instance.price != null) {
            jsonGenerator.writeStringField("price", instance.price)
        }
        if (instance.stock != null) {
            jsonGenerator.writeStringField("stock", instance.stock)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
