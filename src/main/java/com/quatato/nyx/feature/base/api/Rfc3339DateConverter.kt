/*
 * Converts Date fields for LoganSquare. parse hands the token's text, or null for a JSON null, to
 * DateParser. serialize writes the date in UTC with milliseconds and a literal Z, or JSON null
 * when the date is null.
 */
package com.quatato.nyx.feature.base.api

import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import io.getpivot.demandware.util.DateParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads dates given as RFC 3339 timestamps and writes them in UTC, such as
 * "2018-05-31T14:02:11.123Z".
 */
class Rfc3339DateConverter : TypeConverter<Date> {
    override fun parse(jsonParser: JsonParser): Date? = DateParser.parse(jsonParser.getValueAsString(null))

    override fun serialize(date: Date?, fieldName: String?, writeFieldNameForObject: Boolean, jsonGenerator: JsonGenerator) {
        val text = date?.let {
            // Each call builds a new formatter because SimpleDateFormat keeps mutable state and
            // must not be shared between threads.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it)
        }
        if (fieldName != null) jsonGenerator.writeStringField(fieldName, text) else jsonGenerator.writeString(text)
    }
}
