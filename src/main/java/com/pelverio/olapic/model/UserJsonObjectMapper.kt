/*
 * Converts a User to and from JSON by walking Jackson tokens directly. parse moves the parser to
 * the opening brace and reads one field name at a time. It sends each value to parseField, which
 * fills the matching property. Nested objects are handed to the mappers in the companion object.
 * serialize writes only the properties that are not null.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper"
class `User$$JsonObjectMapper` : JsonMapper<User>() {
    /**
     * Returns null instead of throwing when the current value is not a JSON object, such as a JSON
     * null or a string.
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): User? {
        var instance: User? = User()
        // A parser that has not started yet has no current token, so it is advanced once to reach
        // the first value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }

        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }

        // Each pass starts on a field name and then steps onto its value. skipChildren then passes
        // over any object or array that parseField did not consume, so unknown nested fields
        // cannot desynchronise the loop.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance!!, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    /**
     * Field names not listed here are ignored. String properties use getValueAsString(null), which
     * gives null for a JSON null or for a value that is not a scalar.
     */
    override fun parseField(instance: User, fieldName: String?, jsonParser: JsonParser) {
        when {
            "avatar_url".equals(fieldName) -> instance.avatarUrl = jsonParser.getValueAsString(null);
            "_embedded".equals(fieldName) -> instance.embedded = COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER.parse(jsonParser);
            "_fixed".equals(fieldName) -> instance.fixed = if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) null else jsonParser.getValueAsBoolean();
            "_forms".equals(fieldName) -> instance.forms = COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER.parse(jsonParser);
            "id".equals(fieldName) -> instance.id = jsonParser.getValueAsString(null);
            "language".equals(fieldName) -> instance.language = jsonParser.getValueAsString(null);
            "_links".equals(fieldName) -> instance.links = COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER.parse(jsonParser);
            "name".equals(fieldName) -> instance.name = jsonParser.getValueAsString(null);
            "social_connections".equals(fieldName) -> instance.socialConnections = COM_PELVERIO_OLAPIC_MODEL_SOCIALCONNECTIONS__JSONOBJECTMAPPER.parse(jsonParser);
            "username".equals(fieldName) -> instance.username = jsonParser.getValueAsString(null);
        }
    }

    /**
     * obj must not be null. Passing false for writeStartAndEnd writes only the fields, into an
     * object the caller has already opened.
     */
    override fun serialize(obj: User?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (obj!!.avatarUrl != null) {
            jsonGenerator.writeStringField("avatar_url", obj.avatarUrl);
        }

        if (obj.embedded != null) {
            jsonGenerator.writeFieldName("_embedded");
            // true makes the nested mapper write its own braces around the embedded object.
            COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER.serialize(obj.embedded, jsonGenerator, true);
        }

        if (obj.fixed != null) {
            jsonGenerator.writeBooleanField("_fixed", obj.fixed!!);
        }

        if (obj.forms != null) {
            jsonGenerator.writeFieldName("_forms");
            COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER.serialize(obj.forms, jsonGenerator, true);
        }

        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id);
        }

        if (obj.language != null) {
            jsonGenerator.writeStringField("language", obj.language);
        }

        if (obj.links != null) {
            jsonGenerator.writeFieldName("_links");
            COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER.serialize(obj.links, jsonGenerator, true);
        }

        if (obj.name != null) {
            jsonGenerator.writeStringField("name", obj.name);
        }

        if (obj.socialConnections != null) {
            jsonGenerator.writeFieldName("social_connections");
            COM_PELVERIO_OLAPIC_MODEL_SOCIALCONNECTIONS__JSONOBJECTMAPPER.serialize(obj.socialConnections, jsonGenerator, true);
        }

        if (obj.username != null) {
            jsonGenerator.writeStringField("username", obj.username);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * The nested mappers are resolved once, when the class initialises, and shared by every parse
     * and serialize call.
     */
    companion object {
        private val COM_PELVERIO_OLAPIC_MODEL_LINKS__JSONOBJECTMAPPER = LoganSquare.mapperFor<Links>(Links::class.java);
        private val COM_PELVERIO_OLAPIC_MODEL_EMBEDDED__JSONOBJECTMAPPER = LoganSquare.mapperFor<Embedded>(Embedded::class.java);
        private val COM_PELVERIO_OLAPIC_MODEL_FORMS__JSONOBJECTMAPPER = LoganSquare.mapperFor<Forms>(Forms::class.java);
        private val COM_PELVERIO_OLAPIC_MODEL_SOCIALCONNECTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor<SocialConnections>(SocialConnections::class.java);
    }
}
