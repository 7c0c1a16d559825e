/*
 * Converts NyxCustomerResult, a headers-and-body wrapper, to and from JSON. "body" is read and
 * written as a NyxCustomer and "headers" as NyxCustomerResultHeaders, each through its own mapper.
 * There is no parent mapper, so parseField ignores any other name and parse's skipChildren
 * discards that value. serialize writes only the parts that are non-null.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `NyxCustomerResult$$JsonObjectMapper` : JsonMapper<NyxCustomerResult>() {

    companion object {
        private val customerMapper = LoganSquare.mapperFor(NyxCustomer::class.java)
        private val headersMapper = LoganSquare.mapperFor(NyxCustomerResultHeaders::class.java)

    }

    override fun parse(reader: JsonParser): NyxCustomerResult? {

        val instance = NyxCustomerResult()
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NyxCustomerResult, fieldName: String, reader: JsonParser) {
        // The JSON key "body" fills the customer property.
        if ("body" == fieldName) {
            instance.customer = customerMapper.parse(reader)
        } else if ("headers" == fieldName) {
            instance.headers = headersMapper.parse(reader)
        }
    }

    override fun serialize(`object`: NyxCustomerResult, jsonGen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGen.writeStartObject()
        }

        // Each nested value is written with its own braces since it follows a field name.
        if (`object`.customer != null) {
            jsonGen.writeFieldName("body")
            customerMapper.serialize(`object`.customer!!, jsonGen, true)
        }
        if (`object`.headers != null) {
            jsonGen.writeFieldName("headers")
            headersMapper.serialize(`object`.headers!!, jsonGen, true)
        }

        if (writeStartAndEnd) {
            jsonGen.writeEndObject()
        }
    }
}
