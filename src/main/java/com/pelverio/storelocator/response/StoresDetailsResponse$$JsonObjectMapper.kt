/*
 * Converts a StoresDetailsResponse to and from JSON, where "response" holds a StoresDetailsResults
 * object and "meta" comes from the base class. The parse loop reads each field name, moves to its
 * value and calls parseField, which fills response itself and leaves other names to the
 * BaseStoreResponse mapper. serialize writes response first and then has the base mapper add meta
 * to the same open object.
 */
package com.pelverio.storelocator.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `StoresDetailsResponse$$JsonObjectMapper` : JsonMapper<StoresDetailsResponse>() {
    companion object {
        private val mPARENTOBJECTMAPPER = LoganSquare.mapperFor(BaseStoreResponse::class.java)
        private val mSTORESDETAILSRESULTSOBJECTMAPPER = LoganSquare.mapperFor(StoresDetailsResults::class.java)
    }

    override fun parse(jp: JsonParser): StoresDetailsResponse? {
        val instance = StoresDetailsResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value that is not an object, such as JSON null or an array, is skipped and yields
        // null rather than an empty response.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StoresDetailsResponse, fieldName: String, jp: JsonParser) {
        if ("response" == fieldName) {
            instance.response = mSTORESDETAILSRESULTSOBJECTMAPPER.parse(jp)
        } else {
            mPARENTOBJECTMAPPER.parseField(instance, fieldName, jp)
        }
    }

    override fun serialize(`object`: StoresDetailsResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.response != null) {
            jgen.writeFieldName("response")
            mSTORESDETAILSRESULTSOBJECTMAPPER.serialize(`object`.response, jgen, true)
        }
        // Passing false stops the base mapper from opening its own braces, which gives output like
        // {"response":{...},"meta":{...}}.
        mPARENTOBJECTMAPPER.serialize(`object`, jgen, false)
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
