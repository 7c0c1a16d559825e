/*
 * Maps InstagramUserResponse to and from JSON and hands the nested graphql object to the
 * LoganSquare mapper for GraphQl, held in a file-level value. parse loops over the outer object's
 * fields, and parseField handles only graphql. serialize writes the field name and then lets the
 * nested mapper write a complete object.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `InstagramUserResponse$$JsonObjectMapper` : JsonMapper<InstagramUserResponse>() {
    override fun parse(reader0: JsonParser): InstagramUserResponse? {
        val instance = InstagramUserResponse()
        var reader = reader0
        val token: JsonToken?

        token = reader.getCurrentToken()
        if (token == null) {
            reader.nextToken()
        }

        if (reader.getCurrentToken() !== JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        } else {
            while (reader.nextToken() !== JsonToken.END_OBJECT) {
                var fieldName = reader.getCurrentName()
                reader.nextToken()
                parseField(instance, fieldName, reader)
                // Once the nested mapper has read the graphql object, the parser already sits on
                // its closing brace, so this call is a no-op. For other object-valued fields, it
                // skips their contents.
                reader.skipChildren()
            }
        }

        return instance
    }

    override fun parseField(instance: InstagramUserResponse, fieldName: String?, reader0: JsonParser) {
        var instance = instance
        var fieldName = fieldName
        var reader = reader0

        if ("graphql" == fieldName) {
            instance.graphQl = sOlapicAPIGraphQlJsonObjectMapper.parse(reader)
        }
    }

    override fun serialize(instance: InstagramUserResponse?, writer0: JsonGenerator, writeStartAndEnd: Boolean) {
        var writer = writer0

        if (writeStartAndEnd) {
            writer.writeStartObject()
        }

        if (instance!!.graphQl != null) {
            writer.writeFieldName("graphql")
            // Passing true makes the nested mapper open and close its own object right after the
            // field name just written.
            sOlapicAPIGraphQlJsonObjectMapper.serialize(instance.graphQl!!, writer, true)
        }

        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}

private val sOlapicAPIGraphQlJsonObjectMapper = LoganSquare.mapperFor(GraphQl::class.java)
