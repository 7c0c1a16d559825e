/*
 * Converts NyxCustomerRegistration to and from JSON. A nested "customer" object goes through the
 * NyxCustomer mapper, "password" is a plain string, and every other field goes through the
 * CustomerRegistration mapper into the same instance. serialize writes customer and password only
 * when they are non-null, then lets the parent mapper append its fields without braces of its own.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.CustomerRegistration

class `NyxCustomerRegistration$$JsonObjectMapper` : JsonMapper<NyxCustomerRegistration>() {

    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(CustomerRegistration::class.java)
        private val customerMapper = LoganSquare.mapperFor(NyxCustomer::class.java)
    }

    override fun parse(reader: JsonParser): NyxCustomerRegistration? {

        val instance = NyxCustomerRegistration()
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

    override fun parseField(instance: NyxCustomerRegistration, fieldName: String, reader: JsonParser) {
        if ("customer" == fieldName) {
            // The nested mapper consumes the customer object through its closing brace; a
            // non-object value makes it return null, which sets customer to null.
            instance.customer = customerMapper.parse(reader)
        } else if ("password" == fieldName) {
            // With a null default, a JSON null, object or array yields null here.
            instance.password = reader.getValueAsString(null)
        } else {
            parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxCustomerRegistration, jsonGen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGen.writeStartObject()
        }

        if (`object`.customer != null) {
            jsonGen.writeFieldName("customer")
            // True here because the customer is a nested object after its field name and needs its
            // own braces.
            customerMapper.serialize(`object`.customer!!, jsonGen, true)
        }
        if (`object`.password != null) {
            jsonGen.writeStringField("password", `object`.password)
        }

        parentObjectMapper.serialize(`object`, jsonGen, false)
        if (writeStartAndEnd) {
            jsonGen.writeEndObject()
        }
    }
}
