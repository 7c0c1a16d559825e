/*
 * Maps Scan to and from JSON with Jackson's streaming API, using the same loop in which parse
 * hands each field to parseField. The three Date fields, createdOn, scanDate and updatedOn, go
 * through a Date TypeConverter. That converter is fetched from LoganSquare once and cached in the
 * companion object for every mapper instance. The JSON key "isActive" maps to the property active.
 * customerId is a non-null Int, so it is always written, and an absent key leaves it at 0.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

// Named after LoganSquare's mapper convention so the mapper is found at runtime.
class `Scan$$JsonObjectMapper` : JsonMapper<Scan?>() {
    companion object {
        /**
         * Starts null and is filled by the first call to dateTypeConverter, then reused.
         */
        private var dateConverter: TypeConverter<Date>? = null

        /**
         * Looks up the Date converter registered with LoganSquare on the first call only and
         * returns the cached one afterwards.
         */
        private fun dateTypeConverter(): TypeConverter<Date> {
            if (dateConverter == null) {
                dateConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateConverter!!
        }
    }

    override fun parse(jp: JsonParser): Scan? {
        val instance: Scan? = Scan()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value that is not a JSON object is skipped and yields null, not an empty Scan.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass reads a field name, advances to its value, lets parseField consume it, then
        // skips any nested content. The loop therefore stops on this object's own END_OBJECT.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Scan?, fieldName: String?, jp: JsonParser) {
        if ("isActive" == fieldName) {
            // Checking for VALUE_NULL keeps active null for a JSON null rather than turning it
            // into false.
            instance!!.active = if (jp.currentToken != JsonToken.VALUE_NULL) jp.booleanValue else null
        } else if ("createdBy" == fieldName) {
            instance!!.createdBy = jp.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            instance!!.createdOn = dateTypeConverter().parse(jp)
        } else if ("customerId" == fieldName) {
            // getValueAsInt falls back to 0 for null or non-numeric values. For example,
            // "customerId": null gives 0, the same as the property's default.
            instance!!.customerId = jp.getValueAsInt(0)
        } else if ("extSkinToneId" == fieldName) {
            instance!!.extSkinToneId = jp.getValueAsString(null)
        } else if ("extStoreId" == fieldName) {
            instance!!.extStoreId = jp.getValueAsString(null)
        } else if ("scanDate" == fieldName) {
            instance!!.scanDate = dateTypeConverter().parse(jp)
        } else if ("scanId" == fieldName) {
            // As with active, a JSON null leaves scanId null instead of 0.
            instance!!.scanId = if (jp.currentToken != JsonToken.VALUE_NULL) jp.longValue else null
        } else if ("sourceSystem" == fieldName) {
            instance!!.sourceSystem = jp.getValueAsString(null)
        } else if ("updatedBy" == fieldName) {
            instance!!.updatedBy = jp.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            instance!!.updatedOn = dateTypeConverter().parse(jp)
        }
    }

    override fun serialize(`object`: Scan?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`!!.active != null) {
            jsonGenerator.writeBooleanField("isActive", `object`.active!!)
        }

        if (`object`.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", `object`.createdBy)
        }

        if (`object`.createdOn != null) {
            // The true flag makes the converter write the "createdOn" field name itself. The
            // date's JSON form is whatever the registered Date converter produces.
            dateTypeConverter().serialize(`object`.createdOn, "createdOn", true, jsonGenerator)
        }

        // Written without a null check, so a customerId of 0 appears in the output as well.
        jsonGenerator.writeNumberField("customerId", `object`.customerId)

        if (`object`.extSkinToneId != null) {
            jsonGenerator.writeStringField("extSkinToneId", `object`.extSkinToneId)
        }

        if (`object`.extStoreId != null) {
            jsonGenerator.writeStringField("extStoreId", `object`.extStoreId)
        }

        if (`object`.scanDate != null) {
            dateTypeConverter().serialize(`object`.scanDate, "scanDate", true, jsonGenerator)
        }

        if (`object`.scanId != null) {
            jsonGenerator.writeNumberField("scanId", `object`.scanId!!)
        }

        if (`object`.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem)
        }

        if (`object`.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", `object`.updatedBy)
        }

        if (`object`.updatedOn != null) {
            dateTypeConverter().serialize(`object`.updatedOn, "updatedOn", true, jsonGenerator)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
