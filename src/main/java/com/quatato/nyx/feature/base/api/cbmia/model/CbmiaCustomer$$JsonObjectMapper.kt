/*
 * Converts CbmiaCustomer objects to and from JSON using the streaming Jackson API that LoganSquare
 * builds on. parse walks the tokens of one JSON object. For each key it puts the parser on the
 * value and hands both to parseField, which matches the key against the model's property names and
 * copies the value in. Keys that parseField does not recognise are skipped by parse. serialize
 * goes the other way: it writes every non-null string property and always writes the numeric id,
 * and the mapper keeps no state between calls.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the "$$JsonObjectMapper" class name suffix.
class `CbmiaCustomer$$JsonObjectMapper` : JsonMapper<CbmiaCustomer>() {

    /**
     * Returns null instead of throwing when the value at the parser's position is not an object.
     * Before returning, it skips that whole value so the caller's parser stays in step; for
     * example, given the JSON text [1,2] the array is skipped and null comes back.
     */
    override fun parse(jsonParser: JsonParser): CbmiaCustomer? {
        // Starts from the default values, id 0 and every string null, so keys missing from the
        // JSON keep these defaults.
        var instance: CbmiaCustomer? = CbmiaCustomer()
        // A fresh parser has no current token yet, and advancing once puts it on the first token.
        // A parser already placed on a value, as when this mapper is called for a nested object,
        // is used as it stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads one key, and the loop ends at the object's closing brace. An empty
        // object {} therefore returns a customer with all defaults.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            // Moves from the key onto its value, which is where parseField expects the parser to
            // be.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If the value was an object or array, this skips to its end so the next nextToken
            // lands on the following key; for a scalar value it does nothing. This is also how
            // values of unknown keys, and nested values that parseField reads as null, get passed
            // over.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Matches the key by exact, case-sensitive comparison, and an unknown or null key changes
     * nothing. instance must be non-null, which parse guarantees by always passing the object it
     * created. A repeated key overwrites the earlier value, so the last one wins.
     */
    override fun parseField(instance: CbmiaCustomer?, fieldName: String?, jsonParser: JsonParser) {
        // For the string properties, getValueAsString(null) returns the text of string values and
        // the text form of numbers and booleans, so 5 becomes "5". It returns null for JSON null,
        // objects and arrays.
        if ("birthdate" == fieldName) {
            instance!!.birthdate = jsonParser.getValueAsString(null)
        } else if ("brand" == fieldName) {
            instance!!.brand = jsonParser.getValueAsString(null)
        } else if ("businessName" == fieldName) {
            instance!!.businessName = jsonParser.getValueAsString(null)
        } else if ("channel" == fieldName) {
            instance!!.channel = jsonParser.getValueAsString(null)
        } else if ("createdBy" == fieldName) {
            instance!!.createdBy = jsonParser.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            instance!!.createdOn = jsonParser.getValueAsString(null)
        } else if ("displayName" == fieldName) {
            instance!!.displayName = jsonParser.getValueAsString(null)
        } else if ("email" == fieldName) {
            instance!!.email = jsonParser.getValueAsString(null)
        } else if ("enrolledAt" == fieldName) {
            instance!!.enrolledAt = jsonParser.getValueAsString(null)
        } else if ("enrollmentType" == fieldName) {
            instance!!.enrollmentType = jsonParser.getValueAsString(null)
        } else if ("ethnicity" == fieldName) {
            instance!!.ethnicity = jsonParser.getValueAsString(null)
        } else if ("expirationDate" == fieldName) {
            instance!!.expirationDate = jsonParser.getValueAsString(null)
        } else if ("externalCustomerId" == fieldName) {
            instance!!.externalCustomerId = jsonParser.getValueAsString(null)
        } else if ("firstName" == fieldName) {
            instance!!.firstName = jsonParser.getValueAsString(null)
        } else if ("gender" == fieldName) {
            instance!!.gender = jsonParser.getValueAsString(null)
        } else if ("id" == fieldName) {
            // getValueAsInt() parses numeric strings and falls back to 0 for null or unconvertible
            // values. So {"id":"42"} gives id 42, while {"id":null} gives 0, the same as a missing
            // id.
            instance!!.id = jsonParser.getValueAsInt()
        } else if ("lastName" == fieldName) {
            instance!!.lastName = jsonParser.getValueAsString(null)
        } else if ("maritalStatus" == fieldName) {
            instance!!.maritalStatus = jsonParser.getValueAsString(null)
        } else if ("middleName" == fieldName) {
            instance!!.middleName = jsonParser.getValueAsString(null)
        } else if ("mobilePhone" == fieldName) {
            instance!!.mobilePhone = jsonParser.getValueAsString(null)
        } else if ("nationality" == fieldName) {
            instance!!.nationality = jsonParser.getValueAsString(null)
        } else if ("prefix" == fieldName) {
            instance!!.prefix = jsonParser.getValueAsString(null)
        } else if ("primarySocialProvider" == fieldName) {
            instance!!.primarySocialProvider = jsonParser.getValueAsString(null)
        } else if ("profileUrl" == fieldName) {
            instance!!.profileUrl = jsonParser.getValueAsString(null)
        } else if ("region" == fieldName) {
            instance!!.region = jsonParser.getValueAsString(null)
        } else if ("socialUid" == fieldName) {
            instance!!.socialUid = jsonParser.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance!!.status = jsonParser.getValueAsString(null)
        } else if ("subChannel" == fieldName) {
            instance!!.subChannel = jsonParser.getValueAsString(null)
        } else if ("subChannelDetail" == fieldName) {
            instance!!.subChannelDetail = jsonParser.getValueAsString(null)
        } else if ("suffix" == fieldName) {
            instance!!.suffix = jsonParser.getValueAsString(null)
        } else if ("updatedBy" == fieldName) {
            instance!!.updatedBy = jsonParser.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            instance!!.updatedOn = jsonParser.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false, only the fields are written, for a caller that opens and closes
     * the enclosing object itself. Fields are written in alphabetical order, which parse does not
     * rely on because parseField matches by key.
     */
    override fun serialize(instance: CbmiaCustomer?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null string properties are left out entirely instead of being written as JSON null.
        // parse then leaves them at their null default, so a round trip keeps them null.
        if (instance?.birthdate != null) {
            jsonGenerator.writeStringField("birthdate", instance.birthdate)
        }
        if (instance?.brand != null) {
            jsonGenerator.writeStringField("brand", instance.brand)
        }
        if (instance?.businessName != null) {
            jsonGenerator.writeStringField("businessName", instance.businessName)
        }
        if (instance?.channel != null) {
            jsonGenerator.writeStringField("channel", instance.channel)
        }
        if (instance?.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", instance.createdBy)
        }
        if (instance?.createdOn != null) {
            jsonGenerator.writeStringField("createdOn", instance.createdOn)
        }
        if (instance?.displayName != null) {
            jsonGenerator.writeStringField("displayName", instance.displayName)
        }
        if (instance?.email != null) {
            jsonGenerator.writeStringField("email", instance.email)
        }
        if (instance?.enrolledAt != null) {
            jsonGenerator.writeStringField("enrolledAt", instance.enrolledAt)
        }
        if (instance?.enrollmentType != null) {
            jsonGenerator.writeStringField("enrollmentType", instance.enrollmentType)
        }
        if (instance?.ethnicity != null) {
            jsonGenerator.writeStringField("ethnicity", instance.ethnicity)
        }
        if (instance?.expirationDate != null) {
            jsonGenerator.writeStringField("expirationDate", instance.expirationDate)
        }
        if (instance?.externalCustomerId != null) {
            jsonGenerator.writeStringField("externalCustomerId", instance.externalCustomerId)
        }
        if (instance?.firstName != null) {
            jsonGenerator.writeStringField("firstName", instance.firstName)
        }
        if (instance?.gender != null) {
            jsonGenerator.writeStringField("gender", instance.gender)
        }
        // id is an Int with no null state, so it is written every time, including when it is 0.
        // For example, a customer with id 7, displayName "x" and everything else null serializes
        // to {"displayName":"x","id":7}. The !! makes a null instance throw here, and after this
        // line instance is known to be non-null, which is why the later checks drop the ?. call.
        jsonGenerator.writeNumberField("id", instance!!.id)
        if (instance.lastName != null) {
            jsonGenerator.writeStringField("lastName", instance.lastName)
        }
        if (instance.maritalStatus != null) {
            jsonGenerator.writeStringField("maritalStatus", instance.maritalStatus)
        }
        if (instance.middleName != null) {
            jsonGenerator.writeStringField("middleName", instance.middleName)
        }
        if (instance.mobilePhone != null) {
            jsonGenerator.writeStringField("mobilePhone", instance.mobilePhone)
        }
        if (instance.nationality != null) {
            jsonGenerator.writeStringField("nationality", instance.nationality)
        }
        if (instance.prefix != null) {
            jsonGenerator.writeStringField("prefix", instance.prefix)
        }
        if (instance.primarySocialProvider != null) {
            jsonGenerator.writeStringField("primarySocialProvider", instance.primarySocialProvider)
        }
        if (instance.profileUrl != null) {
            jsonGenerator.writeStringField("profileUrl", instance.profileUrl)
        }
        if (instance.region != null) {
            jsonGenerator.writeStringField("region", instance.region)
        }
        if (instance.socialUid != null) {
            jsonGenerator.writeStringField("socialUid", instance.socialUid)
        }
        if (instance.status != null) {
            jsonGenerator.writeStringField("status", instance.status)
        }
        if (instance.subChannel != null) {
            jsonGenerator.writeStringField("subChannel", instance.subChannel)
        }
        if (instance.subChannelDetail != null) {
            jsonGenerator.writeStringField("subChannelDetail", instance.subChannelDetail)
        }
        if (instance.suffix != null) {
            jsonGenerator.writeStringField("suffix", instance.suffix)
        }
        if (instance.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", instance.updatedBy)
        }
        if (instance.updatedOn != null) {
            jsonGenerator.writeStringField("updatedOn", instance.updatedOn)
        }
        // Closes the object only when this call opened it, so start and end stay balanced.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
