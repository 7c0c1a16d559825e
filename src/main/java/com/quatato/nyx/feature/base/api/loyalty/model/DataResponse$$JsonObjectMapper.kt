/*
 * Reads and writes a DataResponse as a JSON object with optional "data" and "success" members, and
 * hands the "data" value to a mapper for the element type. The constructor registers this mapper
 * in the shared map before asking LoganSquare for the element mapper, so a lookup of the same type
 * during that resolution finds this instance. parse walks the object's members and passes each one
 * to parseField. serialize writes the members back and leaves out any that are null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.bluelinelabs.logansquare.util.SimpleArrayMap
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DataResponse$$JsonObjectMapper`<T : Any>(type: ParameterizedType<*>, dataType: ParameterizedType<T>, mappers: SimpleArrayMap<ParameterizedType<*>, JsonMapper<*>>) : JsonMapper<DataResponse<T>>() {

    private val dataMapper: JsonMapper<T>

    init {
        mappers.put(type, this)
        dataMapper = LoganSquare.mapperFor(dataType, mappers)
    }

    override fun parseField(response: DataResponse<T>, fieldName: String, reader: JsonParser) {
        // Unknown names fall through and are ignored. A JSON null for "success" yields null, while
        // a missing "success" member leaves the default false.
        when {
            "data" == fieldName -> response.data = dataMapper.parse(reader)
            "success" == fieldName -> response.success = if (reader.getCurrentToken() == JsonToken.VALUE_NULL) null else reader.getValueAsBoolean()
        }
    }

    override fun serialize(response: DataResponse<T>, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (response.data != null) {
            writer.writeFieldName("data")
            dataMapper.serialize(response.data, writer, true)
        }
        if (response.success != null) {
            writer.writeBooleanField("success", response.success!!)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }

    override fun parse(jp: JsonParser): DataResponse<T>? {
        val response = DataResponse<T>()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // Any value other than an object, such as an array or a scalar, is skipped whole and
        // yields null.
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(response, fieldName, jp)
            // After parseField, skipChildren moves past any nested value the handler did not
            // consume, so the next nextToken lands on the following member name.
            jp.skipChildren()
        }
        return response
    }
}
