/*
 * Maps SocialConnections, an object holding up to three nested SocialConnection entries, to and
 * from JSON. parse walks the outer object's keys, and parseField passes each recognised value to
 * the shared SocialConnection mapper, which consumes the whole nested object up to its closing
 * brace. serialize writes each non-null entry as a field name followed by a complete nested object
 * from that same mapper. The nested mapper is looked up once in the companion and reused by every
 * call.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `SocialConnections$$JsonObjectMapper` : JsonMapper<SocialConnections>() {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): SocialConnections? {
        val instance = SocialConnections()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // After a nested parse the parser rests on that object's END_OBJECT, where
            // skipChildren does nothing, so the next nextToken reaches the following key.
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(
            instance: SocialConnections?,
            fieldName: String?,
            jp: JsonParser){
        if ("instagram" == fieldName) {
            // When the value is not an object, for example "instagram": null, the nested parse
            // returns null and the property is set to null.
            instance!!.instagram = `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.parse(jp)
        } else if ("instagram_graph" == fieldName) {
            instance!!.instagramGraph =
                    `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.parse(jp)
        } else if ("twitter" == fieldName) {
            instance!!.twitter = `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.parse(jp)
        }
    }

    @Throws(IOException::class)
    override  fun serialize(
            instance: SocialConnections?,
            jgen: JsonGenerator,
            writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance!!.instagram != null) {
            // The field name must be written before the nested object. Passing true makes the
            // nested mapper open and close its own braces, which gives output like
            // {"twitter":{"username":"a"}}.
            jgen.writeFieldName("instagram")
            `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.serialize(instance.instagram, jgen, true)
        }
        if (instance.instagramGraph != null) {
            jgen.writeFieldName("instagram_graph")
            `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.serialize(instance.instagramGraph, jgen, true)
        }
        if (instance.twitter != null) {
            jgen.writeFieldName("twitter")
            `SocialConnections$$JsonObjectMapper`.socialConnectionMapper.serialize(instance.twitter, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

    companion object {
        /**
         * This is resolved once and shared by all instances of this mapper. It relies on
         * LoganSquare having a mapper for SocialConnection.
         */
        private val socialConnectionMapper = LoganSquare.mapperFor<SocialConnection>(SocialConnection::class.java)
    }
}
