/*
 * Converts a PutEventRecordRequest to and from JSON with a "record" array of WrappedParameter
 * objects. parse steps through the object's fields and hands each value to parseField, which fills
 * record only for the "record" key. serialize writes that array back through the same
 * WrappedParameter mapper, which is looked up once per mapper instance.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import kotlin.collections.ArrayList

class `PutEventRecordRequest$$JsonObjectMapper` : JsonMapper<PutEventRecordRequest>() {

    private val wrappedParameterMapper = LoganSquare.mapperFor(WrappedParameter::class.java)

    override fun parse(jp: JsonParser): PutEventRecordRequest? {
        val instance = PutEventRecordRequest()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        var fieldName: String
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // After an array field, parseField has already moved to END_ARRAY, so this only skips
            // unread nested values of other fields.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PutEventRecordRequest, fieldName: String?, jp: JsonParser) {
        if ("record" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<WrappedParameter>()
                // Each pass hands the element's first token to the item mapper, and the loop ends
                // at the array's closing bracket.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    val item = wrappedParameterMapper.parse(jp)
                    collection.add(item)
                }
                instance.record = collection
            } else {
                // A null or non-array value leaves an empty record
                instance.record = ArrayList()
            }
        }
    }

    override fun serialize(
        `object`: PutEventRecordRequest, jgen: JsonGenerator, writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        val record = `object`.record
        if (record != null) {
            jgen.writeFieldName("record")
            jgen.writeStartArray()
            for (wrappedParameter in record) {
                // Null elements are left out, so the written array can be shorter than record.
                if (null != wrappedParameter) {
                    wrappedParameterMapper.serialize(wrappedParameter, jgen, true)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
