/*
 * Converts NyxCustomer to and from JSON over Jackson's streaming parser and generator, following
 * LoganSquare's mapper contract. parse walks one object field by field and hands each name to
 * parseField. parseField fills the four c_-prefixed custom attributes itself and passes every
 * other name to the Customer mapper, so inherited fields land in the same instance. serialize
 * mirrors this: it writes the non-null custom attributes, then lets the Customer mapper append its
 * fields inside the same object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.model.Customer

class `NyxCustomer$$JsonObjectMapper` : JsonMapper<NyxCustomer>() {

    companion object {
        private val parentObjectMapper = LoganSquare.mapperFor(Customer::class.java)
    }

    override fun parse(reader: JsonParser): NyxCustomer? {

        val instance = NyxCustomer()
        // A parser that has not been advanced has no current token, so one step moves it onto the
        // first token of the value.
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        // Each pass reads a field name and steps onto its value. After parseField, skipChildren
        // skips any object or array value that parseField left unconsumed, so the loop lands on
        // the next name.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NyxCustomer, fieldName: String, reader: JsonParser) {
        if ("c_aboutMe" == fieldName) {
            instance.aboutMe = reader.getValueAsString(null)
        } else if ("c_newsLetterSubscribed" == fieldName) {
            // A JSON null is kept as null rather than read as false.
            instance.hasSubscribedToNewsletter = if (reader.currentToken != JsonToken.VALUE_NULL) reader.booleanValue else null
        } else if ("c_jsonData" == fieldName) {
            instance.jsonData = reader.getValueAsString(null)
        } else if ("c_wishlist" == fieldName) {
            instance.wishlistField = reader.getValueAsString(null)
        } else {
            parentObjectMapper.parseField(instance, fieldName, reader)
        }
    }

    override fun serialize(`object`: NyxCustomer, jsonGen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGen.writeStartObject()
        }

        `object`.aboutMe?.let { jsonGen.writeStringField("c_aboutMe", `object`.aboutMe) }
        `object`.hasSubscribedToNewsletter?.let { jsonGen.writeBooleanField("c_newsLetterSubscribed", `object`.hasSubscribedToNewsletter!!) }
        `object`.jsonData?.let { jsonGen.writeStringField("c_jsonData", `object`.jsonData) }
        `object`.wishlistField?.let { jsonGen.writeStringField("c_wishlist", `object`.wishlistField) }

        // Passing false makes the Customer mapper write its fields without braces of its own,
        // merging them into the object opened above.
        parentObjectMapper.serialize(`object`, jsonGen, false)

        if (writeStartAndEnd) {
            jsonGen.writeEndObject()
        }
    }
}
