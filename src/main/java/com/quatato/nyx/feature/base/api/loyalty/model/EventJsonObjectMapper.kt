/*
 * Converts Event to and from JSON with Jackson's streaming parser and generator, following
 * LoganSquare's JsonMapper contract. parse walks the tokens of one object and hands each field to
 * parseField, which matches the JSON name and assigns the property. serialize writes the
 * properties back under the same names. Date fields go through a converter that is looked up once
 * from LoganSquare and cached in the companion.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

/** Default LoganSquare JSON mapper for Event */
class `Event$$JsonObjectMapper` : JsonMapper<Event>() {

    /**
     * Starts from a default Event, whose init has already generated an eventId; that id is
     * replaced only when the JSON has an event_id field. If the reader has not been advanced yet,
     * it moves to the first token. Any value that is not an object is skipped and null is
     * returned.
     */
    override fun parse(reader: JsonParser?): Event? {
        with(Event()) {
            if (reader!!.currentToken == null) {
                reader.nextToken()
            }
            if (reader.currentToken != JsonToken.START_OBJECT) {
                reader.skipChildren()
                return null
            }
            // Each pass reads a field name, moves onto its value and lets parseField consume it.
            // skipChildren then skips nested objects or arrays that belong to unmatched fields,
            // and does nothing for scalars.
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                val fieldName = reader.currentName
                reader.nextToken()
                parseField(this, fieldName, reader)
                reader.skipChildren()
            }
            return this
        }
    }

    /**
     * Unknown names fall through with no effect, and beautyProfileQuestionId and socialNetworkType
     * are never set here.
     */
    override fun parseField(instance: Event?, fieldName: String?, reader: JsonParser?) {
        if ("created_at" == fieldName) {
            instance!!.createdAt = dateTypeConverter().parse(reader)
        } else if ("customer_id" == fieldName) {
            // Jackson's valueAsInt yields 0 when the token cannot be converted, such as a JSON
            // null, so primitive Int fields read null as 0.
            instance!!.customerId = reader!!.valueAsInt
        } else if ("detail" == fieldName) {
            instance!!.detail = reader!!.getValueAsString(null)
        } else if ("display_detail" == fieldName) {
            instance!!.displayDetail = reader!!.getValueAsString(null)
        } else if ("email" == fieldName) {
            instance!!.email = reader!!.getValueAsString(null)
        } else if ("event_id" == fieldName) {
            instance!!.eventId = reader!!.getValueAsString(null)
        } else if ("event_type" == fieldName) {
            instance!!.eventType = reader!!.getValueAsString(null)
        } else if ("external_customer_id" == fieldName) {
            instance!!.externalCustomerId = reader!!.getValueAsString(null)
        } else if ("hidden" == fieldName) {
            instance!!.hidden = reader!!.valueAsBoolean
        } else if ("id" == fieldName) {
            // Checks for an explicit JSON null so the nullable id stays null instead of becoming
            // 0; tier_id below does the same.
            instance!!.id = if (reader!!.currentToken != JsonToken.VALUE_NULL) reader.valueAsInt else null
        } else if ("image_url" == fieldName) {
            instance!!.imageUrl = reader!!.getValueAsString(null)
        } else if ("points" == fieldName) {
            instance!!.points = reader!!.valueAsInt
        } else if ("status" == fieldName) {
            instance!!.status = reader!!.valueAsInt
        } else if ("tier_id" == fieldName) {
            instance!!.tierId = if (reader!!.currentToken != JsonToken.VALUE_NULL) reader.valueAsInt else null
        } else if ("updated_at" == fieldName) {
            instance!!.updatedAt = dateTypeConverter().parse(reader)
        } else if ("value" == fieldName) {
            instance!!.value = reader!!.getValueAsString(null)
        }
    }

    /**
     * Nullable properties that are null are left out entirely, while customer_id, hidden, points
     * and status are always written. Passing false for writeStartAndEnd lets a caller write the
     * braces itself and embed these fields in a larger object.
     */
    override fun serialize(obj: Event?, writer: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer!!.writeStartObject()
        }
        if (obj!!.createdAt != null) {
            dateTypeConverter().serialize(obj.createdAt, "created_at", true, writer!!)
        }
        writer!!.writeNumberField("customer_id", obj.customerId)
        if (obj.detail != null) {
            writer.writeStringField("detail", obj.detail)
        }
        if (obj.displayDetail != null) {
            writer.writeStringField("display_detail", obj.displayDetail)
        }
        if (obj.email != null) {
            writer.writeStringField("email", obj.email)
        }
        if (obj.eventId != null) {
            writer.writeStringField("event_id", obj.eventId)
        }
        if (obj.eventType != null) {
            writer.writeStringField("event_type", obj.eventType)
        }
        if (obj.externalCustomerId != null) {
            writer.writeStringField("external_customer_id", obj.externalCustomerId)
        }
        writer.writeBooleanField("hidden", obj.hidden)
        if (obj.id != null) {
            writer.writeNumberField("id", obj.id!!)
        }
        if (obj.imageUrl != null) {
            writer.writeStringField("image_url", obj.imageUrl)
        }
        writer.writeNumberField("points", obj.points)
        writer.writeNumberField("status", obj.status)
        if (obj.tierId != null) {
            writer.writeNumberField("tier_id", obj.tierId!!)
        }
        if (obj.updatedAt != null) {
            dateTypeConverter().serialize(obj.updatedAt, "updated_at", true, writer)
        }
        if (obj.value != null) {
            writer.writeStringField("value", obj.value)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }

    companion object {
        private var dateConverterInstance: TypeConverter<Date>? = null

        /**
         * The first call asks LoganSquare for the Date converter and stores it; later calls reuse
         * the stored instance.
         */
        private fun dateTypeConverter(): TypeConverter<Date> {
            if (dateConverterInstance == null) {
                dateConverterInstance = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateConverterInstance!!
        }
    }
}
