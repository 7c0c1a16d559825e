/*
 * Converts a ScanResult to and from JSON. Strings and the integer scanId are read and written
 * directly, the nested scanAreaDetail goes through the ScanAreaDetail mapper, and scanDate goes
 * through the Date TypeConverter LoganSquare returns. parse moves the parser onto the object start
 * and hands each key to parseField, and serialize writes each property only when it is non-null.
 * The mapper and the converter live in the companion object, so every instance shares them.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `ScanResult$$JsonObjectMapper` : JsonMapper<ScanResult>() {
    companion object {
        private val scanAreaDetailMapper = LoganSquare.mapperFor(ScanAreaDetail::class.java)
        /**
         * Backing field for the Date converter; it stays null until _dateTypeConverter2 is first
         * read.
         */
        private var _dateTypeConverter : TypeConverter<Date>? = null
        private val _dateTypeConverter2: TypeConverter<Date>?
            get() {
                if (_dateTypeConverter == null) {
                    _dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
                }
                return _dateTypeConverter
            }
    }

    override fun parse(jsonParser: JsonParser): ScanResult? {
        val instance = ScanResult()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun serialize(`object`: ScanResult?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.externalSkinToneId != null) {
            jsonGenerator.writeStringField("externalSkinToneId", `object`.externalSkinToneId)
        }
        if (`object`.scanAreaDetail != null) {
            jsonGenerator.writeFieldName("scanAreaDetail")
            // Unlike scanDate, the key is written here first and the nested mapper then writes the
            // object with its own braces.
            scanAreaDetailMapper.serialize(`object`.scanAreaDetail, jsonGenerator, true)
        }
        if (`object`.scanDate != null) {
            // Passing the field name with writeFieldName true lets the converter write the
            // "scanDate" key itself, so no writeFieldName call comes before it.
            _dateTypeConverter2!!.serialize(`object`.scanDate, "scanDate", true, jsonGenerator)
        }
        if (`object`.scanId != null) {
            // scanId is written as a JSON number, not as a string.
            jsonGenerator.writeNumberField("scanId", `object`.scanId!!.toInt())
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    override fun parseField(`object`: ScanResult, fieldName: String, jsonParser: JsonParser) {
        if ("externalSkinToneId" == fieldName) {
            `object`.externalSkinToneId = jsonParser.getValueAsString(null)
        } else if ("scanAreaDetail" == fieldName) {
            // The shown ScanAreaDetail parse returns null when the value is not an object, so a
            // JSON null here clears scanAreaDetail.
            `object`.scanAreaDetail = scanAreaDetailMapper.parse(jsonParser)
        } else if ("scanDate" == fieldName) {
            // The converter decides how the date value is read; the parser already sits on the
            // value token.
            `object`.scanDate = _dateTypeConverter2!!.parse(jsonParser)
        } else if ("scanId" == fieldName) {
            // An explicit JSON null clears scanId instead of being passed to getValueAsInt(). A missing key
            // leaves scanId at its default of null.
            if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) {
                // getValueAsInt() coerces the value to an int and returns 0 when it cannot, so a
                // string "42" gives 42 and "abc" gives 0.
                `object`.scanId = jsonParser.getValueAsInt()
            } else {
                `object`.scanId = null
            }
        }
    }
}
