/*
 * Converts CustomerReferrals to and from JSON as a LoganSquare JsonMapper, handing each item of
 * the referral_codes array to the ReferralCode mapper. parse and parseField read one object, and
 * serialize writes it back, leaving out the key when the list is null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

class `CustomerReferrals$$JsonObjectMapper` : JsonMapper<CustomerReferrals>() {

    companion object {
        private val referralCodeMapper = LoganSquare.mapperFor(ReferralCode::class.java)
    }

    override fun parse(reader: JsonParser): CustomerReferrals? {
        val instance = CustomerReferrals()
        if (reader.currentToken == null) {
            reader.nextToken()
        }
        // A non-object value, for example JSON null, is skipped and gives null.
        if (reader.currentToken != JsonToken.START_OBJECT) {
            reader.skipChildren()
            return null
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = reader.currentName
            reader.nextToken()
            parseField(instance, fieldName, reader)
            reader.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CustomerReferrals, fieldName: String?, reader: JsonParser) {
        when (fieldName) {
            "referral_codes" -> {
                // A value that is not an array, such as null or a string, clears the list to null.
                // An empty array [] gives an empty list, not null.
                if (reader.currentToken == JsonToken.START_ARRAY) {
                    val items = ArrayList<ReferralCode>()
                    // Each pass leaves the parser on an element's first token, and the
                    // ReferralCode mapper reads that element through to its end.
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        items.add(referralCodeMapper.parse(reader))
                    }
                    instance.referralCodes = items
                } else {
                    instance.referralCodes = null
                }
            }
        }
    }

    override fun serialize(obj: CustomerReferrals, writer: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            writer.writeStartObject()
        }
        val referralCodes = obj.referralCodes
        // A null list omits the key, while an empty list is written as "referral_codes": [].
        if (referralCodes != null) {
            writer.writeFieldName("referral_codes")
            writer.writeStartArray()
            for (referralcodesElement in referralCodes) {
                if (referralcodesElement != null) {
                    referralCodeMapper.serialize(referralcodesElement, writer, true)
                }
            }
            writer.writeEndArray()
        }
        if (writeStartAndEnd) {
            writer.writeEndObject()
        }
    }
}
