/*
 * Converts CustomerReward to and from JSON with LoganSquare's streaming Jackson parser and
 * generator. parse walks one JSON object and hands each key, with its value as the current token,
 * to parseField. parseField copies recognized keys into the matching property and passes the media
 * and tiers arrays to the Medium and Tier mappers held in the companion object. serialize writes
 * the same keys back. It always writes the number and boolean fields, but writes strings and lists
 * only when they are non-null. When parse is called, the parser must sit before or at the object's
 * opening brace.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CustomerReward$$JsonObjectMapper` : JsonMapper<CustomerReward>() {
    /**
     * Starts from an empty CustomerReward, so keys missing from the JSON keep the constructor
     * defaults of 0, false or null.
     */
    open override fun parse(jsonParser: JsonParser): CustomerReward? {
        val instance = CustomerReward()
        // A parser that has not been advanced yet has no current token. Stepping once lets this
        // method accept both a fresh parser and one already at START_OBJECT, such as when a parent
        // mapper calls it for an array element.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as a bare string or an array, is skipped whole,
        // nested content included, and gives null instead of a partly filled instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a FIELD_NAME token, then steps onto its value so that parseField sees
        // the value as the current token.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips the rest of any nested object or array that parseField did not consume, for
            // example an unknown key whose value is an object. For scalars, and for arrays that
            // parseField already walked to END_ARRAY, this does nothing, so the loop stays lined
            // up on the next key.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Keys are matched exactly and case-sensitively, and unknown keys fall through with no effect.
     * The getValueAs calls coerce instead of failing: a JSON null or an object gives null for
     * strings, 0 for ints and false for booleans.
     */
    open override fun parseField(instance: CustomerReward, fieldName: String?, jsonParser: JsonParser) {
        if ("alert_enabled" == fieldName) {
            instance.alertEnabled = jsonParser.getValueAsBoolean()
        } else if ("cost" == fieldName) {
            instance.cost = jsonParser.getValueAsString(null)
        } else if ("created_at" == fieldName) {
            instance.createdAt = jsonParser.getValueAsString(null)
        } else if ("description" == fieldName) {
            instance.description = jsonParser.getValueAsString(null)
        } else if ("display_name" == fieldName) {
            instance.displayName = jsonParser.getValueAsString(null)
        } else if ("dollars_to_redeem" == fieldName) {
            instance.dollarsToRedeem = jsonParser.getValueAsString(null)
        } else if ("expiration_date" == fieldName) {
            instance.expirationDate = jsonParser.getValueAsString(null)
        } else if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsInt()
        } else if ("image_url" == fieldName) {
            instance.imageUrl = jsonParser.getValueAsString(null)
        } else if ("instructions" == fieldName) {
            instance.instructions = jsonParser.getValueAsString(null)
        } else if ("media" == fieldName) {
            // A media value that is not an array, JSON null included, sets the list to null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<Medium>()
                // The Medium mapper starts at each element's START_OBJECT and returns on its
                // END_OBJECT, so the next nextToken lands on the following element or on the
                // closing bracket.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(`MEDIUM__JSONOBJECTMAPPER`.parse(jsonParser))
                }
                instance.media = list
            } else {
                instance.media = null
            }
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("points" == fieldName) {
            instance.points = jsonParser.getValueAsInt()
        } else if ("points_to_redeem" == fieldName) {
            instance.pointsToRedeem = jsonParser.getValueAsInt()
        } else if ("pos_code" == fieldName) {
            instance.posCode = jsonParser.getValueAsString(null)
        } else if ("pos_instructions" == fieldName) {
            instance.posInstructions = jsonParser.getValueAsString(null)
        } else if ("reward_type" == fieldName) {
            instance.rewardType = jsonParser.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance.status = jsonParser.getValueAsBoolean()
        } else if ("threshold" == fieldName) {
            instance.threshold = jsonParser.getValueAsInt()
        } else if ("tiers" == fieldName) {
            // Handled the same way as media but with Tier elements. An empty array gives an empty
            // list, not null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<Tier>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(`TIER__JSONOBJECTMAPPER`.parse(jsonParser))
                }
                instance.tiers = list
            } else {
                instance.tiers = null
            }
        } else if ("tiers_required" == fieldName) {
            instance.tiersRequired = jsonParser.getValueAsBoolean()
        } else if ("updated_at" == fieldName) {
            instance.updatedAt = jsonParser.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false, only the fields are written, so a caller can add them to an
     * object it has already opened. The nested Medium and Tier calls pass true so that each
     * element becomes its own object.
     */
    open override fun serialize(rewardObject: CustomerReward, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Boolean and Int properties cannot be null, so they are always written, even at their
        // defaults. Parsing and then serializing therefore adds keys such as id with value 0 that
        // the input may not have had.
        jsonGenerator.writeBooleanField("alert_enabled", rewardObject.alertEnabled)
        // Null strings are left out instead of being written as JSON null. parse still gives them
        // back as null because it starts from defaults.
        if (rewardObject.cost != null) {
            jsonGenerator.writeStringField("cost", rewardObject.cost)
        }
        if (rewardObject.createdAt != null) {
            jsonGenerator.writeStringField("created_at", rewardObject.createdAt)
        }
        if (rewardObject.description != null) {
            jsonGenerator.writeStringField("description", rewardObject.description)
        }
        if (rewardObject.displayName != null) {
            jsonGenerator.writeStringField("display_name", rewardObject.displayName)
        }
        if (rewardObject.dollarsToRedeem != null) {
            jsonGenerator.writeStringField("dollars_to_redeem", rewardObject.dollarsToRedeem)
        }
        if (rewardObject.expirationDate != null) {
            jsonGenerator.writeStringField("expiration_date", rewardObject.expirationDate)
        }
        jsonGenerator.writeNumberField("id", rewardObject.id)
        if (rewardObject.imageUrl != null) {
            jsonGenerator.writeStringField("image_url", rewardObject.imageUrl)
        }
        if (rewardObject.instructions != null) {
            jsonGenerator.writeStringField("instructions", rewardObject.instructions)
        }
        val media = rewardObject.media
        if (media != null) {
            jsonGenerator.writeFieldName("media")
            jsonGenerator.writeStartArray()
            // Null elements are dropped, so the written array can be shorter than the list.
            for (medium in media) {
                if (medium != null) {
                    `MEDIUM__JSONOBJECTMAPPER`.serialize(medium, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (rewardObject.name != null) {
            jsonGenerator.writeStringField("name", rewardObject.name)
        }
        jsonGenerator.writeNumberField("points", rewardObject.points)
        jsonGenerator.writeNumberField("points_to_redeem", rewardObject.pointsToRedeem)
        if (rewardObject.posCode != null) {
            jsonGenerator.writeStringField("pos_code", rewardObject.posCode)
        }
        if (rewardObject.posInstructions != null) {
            jsonGenerator.writeStringField("pos_instructions", rewardObject.posInstructions)
        }
        if (rewardObject.rewardType != null) {
            jsonGenerator.writeStringField("reward_type", rewardObject.rewardType)
        }
        jsonGenerator.writeBooleanField("status", rewardObject.status)
        jsonGenerator.writeNumberField("threshold", rewardObject.threshold)
        val tiers = rewardObject.tiers
        if (tiers != null) {
            jsonGenerator.writeFieldName("tiers")
            jsonGenerator.writeStartArray()
            for (tier in tiers) {
                if (tier != null) {
                    `TIER__JSONOBJECTMAPPER`.serialize(tier, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeBooleanField("tiers_required", rewardObject.tiersRequired)
        if (rewardObject.updatedAt != null) {
            jsonGenerator.writeStringField("updated_at", rewardObject.updatedAt)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * The nested mappers are looked up once, when the companion object is initialized, and
         * reused by every parse and serialize call.
         */
        private val `MEDIUM__JSONOBJECTMAPPER`: JsonMapper<Medium> = LoganSquare.mapperFor(Medium::class.java)
        private val `TIER__JSONOBJECTMAPPER`: JsonMapper<Tier> = LoganSquare.mapperFor(Tier::class.java)
    }
}
