/*
 * Converts Views to and from JSON using the same token walk as the other mappers: parse reads
 * fields until the closing brace and sends each one to parseField. Any non-object value makes
 * parse return null. serialize writes "viewer" only when it is set and adds braces only if
 * writeStartAndEnd is true.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper"
class `Views$$JsonObjectMapper` : JsonMapper<Views>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Views? {
        var instance: Views? = Views()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        // skipChildren after each field passes over nested values that parseField did not read,
        // for example an unknown array.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance!!, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    /**
     * A viewer that is not a scalar, such as an object, comes through as null.
     */
    override fun parseField(instance: Views, fieldName: String?, jsonParser: JsonParser) {
        when {
            "viewer".equals(fieldName) -> instance.viewer = jsonParser.getValueAsString(null);
        }
    }

    override fun serialize(obj: Views?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // obj must not be null. A Views whose viewer is null serializes as an empty object.
        if (obj!!.viewer != null) {
            jsonGenerator.writeStringField("viewer", obj.viewer);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
