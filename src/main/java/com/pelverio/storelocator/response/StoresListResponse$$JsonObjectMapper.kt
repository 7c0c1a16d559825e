/*
 * Turns a StoresListResponse to and from JSON; its "response" key holds a StoresDetailsResults
 * body, and "meta" is handled by the base mapper. Parsing reads field after field until the
 * closing brace, sending "response" to the results mapper and every other name to
 * BaseStoreResponse's parseField. Serializing writes response and then meta into one object.
 */
package com.pelverio.storelocator.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `StoresListResponse$$JsonObjectMapper` : JsonMapper<StoresListResponse>() {
    companion object {
        private val mPARENTOBJECTMAPPER = LoganSquare.mapperFor(BaseStoreResponse::class.java)
        /**
         * The body type is StoresDetailsResults, the same one StoresDetailsResponse uses, so both
         * responses share its JSON layout.
         */
        private val mSTORESLISTRESPONSEBODYOBJECTMAPPER = LoganSquare.mapperFor(StoresDetailsResults::class.java)
    }

    override fun parse(jp: JsonParser): StoresListResponse? {
        val instance = StoresListResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Moves past any value parseField did not read, such as an unknown field's nested
            // object, so the next call to nextToken yields a field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StoresListResponse, fieldName: String, jp: JsonParser) {
        if ("response" == fieldName) {
            instance.response = mSTORESLISTRESPONSEBODYOBJECTMAPPER.parse(jp)
        } else {
            mPARENTOBJECTMAPPER.parseField(instance, fieldName, jp)
        }
    }

    override fun serialize(`object`: StoresListResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.response != null) {
            jgen.writeFieldName("response")
            mSTORESLISTRESPONSEBODYOBJECTMAPPER.serialize(`object`.response, jgen, true)
        }
        mPARENTOBJECTMAPPER.serialize(`object`, jgen, false)
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
