/*
 * Converts CustomerCoupon objects to and from JSON through streaming Jackson tokens, as a
 * LoganSquare JsonMapper. parse walks one JSON object key by key and hands each value to
 * parseField, which sets the matching property, while unknown keys are skipped. Date keys go
 * through a Date type converter that is fetched from LoganSquare on first use and then shared, and
 * the nested reward goes through the Reward mapper. serialize writes the same keys back and leaves
 * out every null property instead of writing JSON null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `CustomerCoupon$$JsonObjectMapper` : JsonMapper<CustomerCoupon>() {

    companion object {

        private val rewardMapper = LoganSquare.mapperFor(Reward::class.java)

        /**
         * Cached in the companion so every parse and serialize after the first reuses the
         * converter LoganSquare returned for Date.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null

        private fun getDateConverter(): TypeConverter<Date> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }

            return dateTypeConverter!!
        }
    }

    override fun parse(reader: JsonParser): CustomerCoupon? {
        val instance = CustomerCoupon()
        // A fresh parser has no current token yet, so it is advanced once; when a parent mapper
        // calls in, the parser already sits on this value and nothing moves.
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // yields null rather than an empty coupon.
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        // Each pass reads a key, steps onto its value and lets parseField consume it. skipChildren
        // then skips the whole value when it is an unknown nested object or array, and does
        // nothing once the value has been consumed.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    /**
     * Keys not listed here are ignored. getValueAsString(null) gives null when the value has no
     * text form, for example JSON null.
     */
    override fun parseField(instance: CustomerCoupon, fieldName: String?, reader: JsonParser) {
        when (fieldName) {
            "code" -> instance.code = reader.getValueAsString(null)
            "created_at" -> instance.creationDate = getDateConverter().parse(reader)
            "email" -> instance.email = reader.getValueAsString(null)
            "expires_at" -> instance.expirationDate = getDateConverter().parse(reader)
            "external_customer_id" -> instance.externalCustomerId = reader.getValueAsString(null)
            "invalidated_at" -> instance.invalidatedDate = getDateConverter().parse(reader)
            "redeemed_at" -> instance.redeemedDate = getDateConverter().parse(reader)
            "reward" -> instance.reward = rewardMapper.parse(reader)
            "start_at" -> instance.startDate = getDateConverter().parse(reader)
            "start_at_time_zone" -> instance.startTimeZone = reader.getValueAsString(null)
            "status" -> instance.status = reader.getValueAsString(null)
            "used_at" -> instance.usedAt = reader.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false only the fields are written, so a caller can place them inside
     * an object it has already opened.
     */
    override fun serialize(obj: CustomerCoupon, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        if (obj.code != null) {
            writer.writeStringField("code", obj.code)
        }
        if (obj.creationDate != null) {
            getDateConverter().serialize(obj.creationDate, "created_at", true, writer)
        }
        if (obj.email != null) {
            writer.writeStringField("email", obj.email)
        }
        if (obj.expirationDate != null) {
            getDateConverter().serialize(obj.expirationDate, "expires_at", true, writer)
        }
        if (obj.externalCustomerId != null) {
            writer.writeStringField("external_customer_id", obj.externalCustomerId)
        }
        if (obj.invalidatedDate != null) {
            getDateConverter().serialize(obj.invalidatedDate, "invalidated_at", true, writer)
        }
        if (obj.redeemedDate != null) {
            getDateConverter().serialize(obj.redeemedDate, "redeemed_at", true, writer)
        }
        if (obj.reward != null) {
            // The key is written here and the Reward mapper is told to write its own braces,
            // giving "reward": { ... }.
            writer.writeFieldName("reward")
            rewardMapper.serialize(obj.reward, writer, true)
        }
        if (obj.startDate != null) {
            getDateConverter().serialize(obj.startDate, "start_at", true, writer)
        }
        if (obj.startTimeZone != null) {
            writer.writeStringField("start_at_time_zone", obj.startTimeZone)
        }
        if (obj.status != null) {
            writer.writeStringField("status", obj.status)
        }
        if (obj.usedAt != null) {
            writer.writeStringField("used_at", obj.usedAt)
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
