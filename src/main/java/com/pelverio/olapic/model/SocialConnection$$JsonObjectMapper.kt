/*
 * Maps SocialConnection to and from JSON with Jackson's streaming API. parse expects the parser to
 * be on or just before an opening brace, loops over the keys, and passes each value to parseField,
 * which fills sourceId and username and skips any other key. serialize writes only the non-null
 * properties. The SocialConnections mapper calls this mapper once for each nested account.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `SocialConnection$$JsonObjectMapper` : JsonMapper<SocialConnection>() {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): SocialConnection? {
        val instance = SocialConnection()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // A value that is not an object, such as "twitter": null inside a parent object, gives
        // null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This skips the nested object or array value of an unrecognised key, so the loop
            // stays on key boundaries.
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: SocialConnection?, fieldName: String?, jp: JsonParser){
        // For JSON null or a non-scalar value the property becomes null. A number becomes its
        // text.
        if ("source_id" == fieldName) {
            instance!!.sourceId = jp.getValueAsString(null)
        } else if ("username" == fieldName) {
            instance!!.username = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
            instance: SocialConnection?,
            jgen: JsonGenerator,
            writeStartAndEnd: Boolean) {
        // Passing false lets the caller supply the surrounding braces.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance!!.sourceId != null) {
            jgen.writeStringField("source_id", instance.sourceId)
        }
        if (instance.username != null) {
            jgen.writeStringField("username", instance.username)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
