/*
 * Converts a Filter to and from a JSON object whose hashtags and keywords entries are
 * ValueCondition objects and whose location entry is a LocationCondition. parse walks the object's
 * keys one by one and hands each value to parseField, which delegates the nested objects to
 * mappers fetched once per mapper instance. serialize writes only non-null members, each as a full
 * nested object.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

@Suppress("unused")
class `Filter$$JsonObjectMapper` : JsonMapper<Filter>() {
    private val valueConditionMapper: JsonMapper<ValueCondition> = LoganSquare.mapperFor(ValueCondition::class.java)
    private val locationConditionMapper: JsonMapper<LocationCondition> = LoganSquare.mapperFor(LocationCondition::class.java)

    override fun parse(parser: JsonParser): Filter? {
        val instance : Filter = Filter()
        // A fresh parser has no current token yet, so it is advanced onto the first one before the
        // object check.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any value that is not an object is skipped as a whole and yields no Filter.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Unknown keys that hold an object or array are skipped here; after a known nested
            // field the parser already sits on that object's END_OBJECT, where this call does
            // nothing.
            parser.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: Filter, fieldName: String, parser: JsonParser) {
        if ("hashtags".equals(fieldName)) {
            instance.hashtags = valueConditionMapper.parse(parser);
        } else if ("keywords".equals(fieldName)) {
            instance.keywords = valueConditionMapper.parse(parser);
        } else if ("location".equals(fieldName)) {
            instance.location = locationConditionMapper.parse(parser);
        }
    }

    override fun serialize(`object`: Filter, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }

        if (`object`.hashtags != null) {
            jgen.writeFieldName("hashtags")
            valueConditionMapper.serialize(`object`.hashtags!!, jgen, true)
        }

        if (`object`.keywords != null) {
            jgen.writeFieldName("keywords")
            valueConditionMapper.serialize(`object`.keywords!!, jgen, true)
        }

        if (`object`.location != null) {
            jgen.writeFieldName("location")
            locationConditionMapper.serialize(`object`.location!!, jgen, true)
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
