/*
 * Converts a LocationCondition to and from a JSON object with a nested center, a condition string
 * and an integer distance. parse follows the same token walk as the other request mappers.
 * parseField reads the scalar values directly and delegates center to the LocationLatLong mapper,
 * and serialize omits null members.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.pelverio.olapic.model.LocationLatLong

@Suppress("unused")
class `LocationCondition$$JsonObjectMapper` : JsonMapper<LocationCondition>() {
    private val locationLatLongMapper: JsonMapper<LocationLatLong> = LoganSquare.mapperFor(LocationLatLong::class.java)

    override fun parse(parser: JsonParser): LocationCondition? {
        val instance : LocationCondition = LocationCondition()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A value that is not an object is skipped and yields null instead of a condition.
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

    override fun parseField(instance: LocationCondition, fieldName: String, parser: JsonParser) {
        if ("center".equals(fieldName)) {
            instance.center = locationLatLongMapper.parse(parser)
        } else if ("condition".equals(fieldName)) {
            instance.condition = parser.getValueAsString(null)
        } else if ("distance".equals(fieldName)) {
            // An explicit JSON null keeps distance null; otherwise getValueAsInt converts the
            // token, so both 25 and "25" give 25.
            instance.distance = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsInt()
        }
    }

    override fun serialize(`object`: LocationCondition, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }

        if (`object`.center != null) {
            jgen.writeFieldName("center")
            locationLatLongMapper.serialize(`object`.center!!, jgen, true)
        }

        if (`object`.condition != null) {
            // condition is written as a plain string field after center, so the default serializes
            // as "condition":"or".
            jgen.writeStringField("condition", `object`.condition)
        }

        if (`object`.distance != null) {
            jgen.writeNumberField("distance", `object`.distance!!)
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
