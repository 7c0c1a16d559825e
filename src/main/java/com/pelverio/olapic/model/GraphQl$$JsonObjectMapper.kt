/*
 * Maps an object whose only key that is read is "user" to a GraphQl, and passes the nested user
 * object to the InstagramUser mapper. The parse loop skips the values of all other keys with
 * skipChildren. serialize writes "user" only when it is set, and adds the outer braces only when
 * the caller asks for them.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" suffix of the model's class name
class `GraphQl$$JsonObjectMapper` : JsonMapper<GraphQl>() {
    override fun parse(jsonParser: JsonParser): GraphQl? {
        val graphQl = GraphQl()
        return jsonParser.run {
            if (currentToken == null) {
                nextToken()
            }
            if (currentToken != JsonToken.START_OBJECT) {
                skipChildren()
                return null
            }
            while (nextToken() != JsonToken.END_OBJECT) {
                val fieldName = currentName
                nextToken()
                parseField(graphQl, fieldName, this)
                skipChildren()
            }
            return graphQl
        }
    }

    override fun parseField(graphQl: GraphQl?, fieldName: String?, jsonParser: JsonParser) {
        if ("user" == fieldName) {
            // A value that is not an object, such as null, makes the user mapper return null, so
            // user is set to null.
            graphQl!!.user = instagramUserMapper.parse(jsonParser)
        }

    }

    override fun serialize(graphQl: GraphQl?, writer: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            writer.writeStartObject()
        }

        if (graphQl!!.user != null) {
            writer.writeFieldName("user")
            // true makes the InstagramUser mapper write its own braces after the key.
            instagramUserMapper.serialize(graphQl!!.user!!, writer, true)
        }
        if (writeStartAndEndObject) {
            writer.writeEndObject()
        }
    }

    companion object {
        private val instagramUserMapper = LoganSquare.mapperFor(InstagramUser::class.java)
    }
}
