/*
 * Reads and writes a StoreDetailsResponse whose JSON body holds a single StoreLocation under
 * "response". parse walks the object's fields and hands each one to parseField, which handles
 * "response" and passes every other name to the BaseStoreResponse mapper. serialize writes
 * "response" and then has the base mapper add "meta" inside the same object.
 */
package com.pelverio.storelocator.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.storelocator.model.StoreLocation

class `StoreDetailsResponse$$JsonObjectMapper` : JsonMapper<StoreDetailsResponse>() {
    companion object {
        private val mPARENTOBJECTMAPPER = LoganSquare.mapperFor(BaseStoreResponse::class.java)
        private val mSTORELOCATIONOBJECTMAPPER = LoganSquare.mapperFor(StoreLocation::class.java)
    }

    override fun parse(jp: JsonParser): StoreDetailsResponse? {
        val instance = StoreDetailsResponse()
        // A parser that has not started has no current token, so it is advanced once to reach the
        // opening brace.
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
            // If parseField left a nested object or array unread, as it does for unknown fields,
            // this skips past it so the next loop step lands on a field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StoreDetailsResponse, fieldName: String, jp: JsonParser) {
        if ("response" == fieldName) {
            instance.response = mSTORELOCATIONOBJECTMAPPER.parse(jp)
        } else {
            mPARENTOBJECTMAPPER.parseField(instance, fieldName, jp)
        }
    }

    override fun serialize(`object`: StoreDetailsResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.response != null) {
            jgen.writeFieldName("response")
            mSTORELOCATIONOBJECTMAPPER.serialize(`object`.response, jgen, true)
        }
        mPARENTOBJECTMAPPER.serialize(`object`, jgen, false)
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
