/*
 * Converts a SearchRequest to and from JSON, where the filter property appears under the key
 * filters, fields is a string array and sort is an array of Sort objects. parse walks the object's
 * keys and hands each value to parseField, which builds lists element by element and delegates
 * nested objects to the Filter and Sort mappers obtained once per mapper. serialize writes only
 * non-null members, in the order fields, filters, sort.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

@Suppress("unused")
class `SearchRequest$$JsonObjectMapper` : JsonMapper<SearchRequest>() {
    private val filterMapper: JsonMapper<Filter> = LoganSquare.mapperFor(Filter::class.java)
    private val sortMapper: JsonMapper<Sort> = LoganSquare.mapperFor(Sort::class.java)

    override fun parse(parser: JsonParser): SearchRequest? {
        val instance: SearchRequest = SearchRequest()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }

        return instance
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseField(instance: SearchRequest, fieldName: String, parser: JsonParser) {
        if ("fields".equals(fieldName)) {
            // A JSON null or any other non-array value for fields leaves the list null instead of
            // failing.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val fieldsArray: MutableList<String?> = ArrayList()
                // The loop stops on END_ARRAY, so an empty array gives an empty list rather than
                // null.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    val fields_item: String? = parser.getValueAsString(null)
                    fieldsArray.add(fields_item)
                }
                instance.fields = fieldsArray as List<String>
            } else {
                instance.fields = null
            }
        } else if ("filters".equals(fieldName)) {
            instance.filter = filterMapper.parse(parser)
        } else if ("sort".equals(fieldName)) {
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val sortArray: MutableList<Sort?> = ArrayList()
                // Each nextToken moves onto an element's START_OBJECT, and sortMapper.parse
                // consumes through its END_OBJECT, so the next call lands on the following element
                // or on the closing bracket.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val sorts: Sort? = sortMapper.parse(parser)
                    sortArray.add(sorts)
                }
                instance.sort = sortArray as List<Sort>
            } else {
                // sort may not be null, so a non-array value is rejected
                throw IllegalArgumentException()
            }
        }
    }

    override fun serialize(`object`: SearchRequest, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }

        if (`object`.fields != null) {
            jgen.writeFieldName("fields")
            jgen.writeStartArray()
            for (item in `object`.fields!!) {
                // Null entries are dropped, so a list of "id", null, "url" is written as
                // ["id","url"].
                if (item != null) {
                    jgen.writeString(item!!)
                }
            }
            jgen.writeEndArray()
        }

        if (`object`.filter != null) {
            jgen.writeFieldName("filters")
            filterMapper.serialize(`object`.filter!!, jgen, true)
        }

        if (`object`.sort != null) {
            jgen.writeFieldName("sort")
            jgen.writeStartArray()
            // Each Sort is written as a complete object inside the array.
            for (item in `object`.sort!!) {
                if (item != null) {
                    sortMapper.serialize(item!!, jgen, true)
                }
            }
            jgen.writeEndArray()
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
