/*
 * Maps the store list body, a count plus an array of StoreLocation objects, to and from JSON.
 * parse loops over the object's fields and calls parseField, which reads "count" as an int and
 * builds the locations list one item at a time with the StoreLocation mapper. Unknown names are
 * left for the loop to skip. serialize always writes count and then the locations array.
 */
package com.pelverio.storelocator.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.storelocator.model.StoreLocation

class `StoresDetailsResults$$JsonObjectMapper` : JsonMapper<StoresDetailsResults>() {
    companion object {
        private val mSTORELOCATIONOBJECTMAPPER = LoganSquare.mapperFor(StoreLocation::class.java)
    }

    override fun parse(jp: JsonParser): StoresDetailsResults? {
        val instance = StoresDetailsResults()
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
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: StoresDetailsResults, fieldName: String, jp: JsonParser) {
        if ("count" == fieldName) {
            // Jackson's valueAsInt gives 0 for values it cannot turn into an int, such as null or
            // non-numeric text.
            instance.count = jp.valueAsInt
        } else if ("locations" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<StoreLocation>()
                // Each pass moves to the next array element, which is the START_OBJECT the
                // StoreLocation mapper expects. The mapper reads through that element's
                // END_OBJECT, so the next call lands on the following element or on END_ARRAY.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    val item = mSTORELOCATIONOBJECTMAPPER.parse(jp)
                    list.add(item)
                }
                instance.locations = list
            } else {
                // locations is non-null, so a non-array value leaves an empty list
                instance.locations = ArrayList<StoreLocation>()
            }
        }
    }

    override fun serialize(`object`: StoresDetailsResults, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // count is written as it stands, even when it is 0, and is not checked against the number
        // of locations.
        jgen.writeNumberField("count", `object`.count)
        val list = `object`.locations
        if (list != null) {
            jgen.writeFieldName("locations")
            jgen.writeStartArray()
            // Each location is written as a full object, and an empty list still yields
            // "locations": [].
            for (item in list) {
                if (item != null) {
                    mSTORELOCATIONOBJECTMAPPER.serialize(item, jgen, true)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
