/*
 * Converts NyxCustomerOrderResult to and from JSON. Its "data" array is read and written through
 * the NyxOrder mapper, and every other field is handed to the CustomerOrderResult mapper. parse
 * steps through the object's fields and calls parseField for each. serialize writes the order
 * array first, then has the parent mapper add its fields into the same object. Both mappers are
 * looked up once and shared by all calls.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.api.result.CustomerOrderResult
import java.util.ArrayList

class `NyxCustomerOrderResult$$JsonObjectMapper` : JsonMapper<NyxCustomerOrderResult>() {

    companion object {
        private val parentObjectMapper: JsonMapper<CustomerOrderResult> = LoganSquare.mapperFor(CustomerOrderResult::class.java)
        private val orderMapper: JsonMapper<NyxOrder> = LoganSquare.mapperFor(NyxOrder::class.java)
    }

    override fun parse(reader: JsonParser): NyxCustomerOrderResult? {
        val instance = NyxCustomerOrderResult()

        // Advance to the first token if none has been read yet
        if (reader.currentToken == null) {
            reader.nextToken()
        }

        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        // After each field, skipChildren skips an object or array value that parseField did not
        // consume, so the next pass starts on a field name.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseField(instance: NyxCustomerOrderResult, fieldName: String, reader: JsonParser) {
        if ("data" == fieldName) {
            // A "data" value that is not an array, such as null or an object, yields an empty
            // list; skipChildren in parse then skips an object value.
            if (reader.currentToken == JsonToken.START_ARRAY) {
                // Elements that fail to parse are kept as null; serialize() skips them
                val orders = ArrayList<NyxOrder?>()
                // Each nextToken moves onto the next element. orderMapper.parse consumes an object
                // through its closing brace, and for a non-object element it skips and returns
                // null, so the loop reaches END_ARRAY after the last element.
                while (reader.nextToken() != JsonToken.END_ARRAY) {
                    orders.add(orderMapper.parse(reader))
                }
                instance.data = orders as MutableList<NyxOrder>
            } else {
                instance.data = ArrayList()
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxCustomerOrderResult, jsonGen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGen.writeStartObject()
        }

        val data = `object`.data
        if (null != data) {
            jsonGen.writeFieldName("data")
            jsonGen.writeStartArray()
            for (element in data) {
                if (null != element) {
                    // Each order is written with its own braces because it stands alone as an
                    // array element.
                    orderMapper.serialize(element, jsonGen, true)
                }
            }
            jsonGen.writeEndArray()
        }

        // With false, the inherited fields join the object opened above instead of starting a new
        // one.
        parentObjectMapper.serialize(`object`, jsonGen, false)
        if (writeStartAndEnd) {
            jsonGen.writeEndObject()
        }
    }
}
