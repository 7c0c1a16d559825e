/*
 * Converts StoreLocation objects to and from JSON using Jackson's streaming parser and generator,
 * in the JsonMapper shape that LoganSquare uses. parse checks that the reader sits on an object,
 * then walks its keys one at a time and passes each value to parseField. parseField fills the
 * matching property and leaves the reader on a token that parse can skip past. Nested Competitor
 * and Logo values go to mappers fetched once from LoganSquare and shared through the companion
 * object. serialize writes the properties back under the same keys, leaving out null references
 * but always writing the boolean, long and double properties.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Utility class to perform JSON (de)serialization for StoreLocation.
 */
class `StoreLocation$$JsonObjectMapper` : JsonMapper<StoreLocation>() {

    /**
     * Both mappers are looked up once, when the companion is initialized, and every parse and
     * serialize call on any instance of this mapper reuses them.
     */
    companion object {
        /**
         * Reads and writes each element of the competitors array.
         */
        private val competitorMapper = LoganSquare.mapperFor(Competitor::class.java)
        /**
         * Shared by all five Logo-typed properties: facebookCoverPhoto, facebookProfilePicture,
         * googleCoverPhoto, googleProfilePhoto and logo.
         */
        private val logoMapper = LoganSquare.mapperFor(Logo::class.java)
    }

    /**
     * Returns a new StoreLocation built from the object at the reader's position, or null when
     * that position is not an object. It accepts a reader already placed on a token, so the same
     * call works at top level and on a nested value reached from another mapper. On the object
     * path it returns with the reader on the END_OBJECT that closed the loop, so a caller
     * iterating an enclosing array or object can move on with nextToken().
     */
    override fun parse(reader: JsonParser): StoreLocation? {
        // The instance is created before the token check, so the null path simply drops it. A key
        // missing from the JSON leaves that property at whatever the StoreLocation() constructor
        // sets.
        val instance = StoreLocation()
        // nextToken() is called only when getCurrentToken() is null. When getCurrentToken() already yields a token, the check below
        // uses that token unchanged.
        if (reader.getCurrentToken() == null) {
            reader.nextToken()
        }
        // Any other first token, such as VALUE_NULL or START_ARRAY, ends here with null after skipChildren()
        // is called on the reader.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            reader.skipChildren()
            // Example: a top-level JSON null or [1,2] returns null here, while {} returns an
            // instance with no property taken from input.
            return null
        }
        // The loop ends only when nextToken() returns END_OBJECT. Each pass handles one key and its value.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            // A repeated key is handled once per occurrence in document order, so the last
            // occurrence's value is the one that stays on instance.
            val fieldName = reader.getCurrentName()
            // This call sits between reading the name and parseField, and parseField tests getCurrentToken() for
            // START_ARRAY or START_OBJECT. Keep it before parseField.
            reader.nextToken()
            // For the String lists and customFields, parseField's loops stop on the closing
            // END_ARRAY or END_OBJECT, where the skipChildren() below does nothing. For an
            // unmatched key, or an object given to a String property, the reader is still on
            // START_ARRAY or START_OBJECT, and skipChildren() jumps over the whole value.
            parseField(instance, fieldName, reader)
            // skipChildren() runs after every field, including names parseField does not match. Its when has
            // no else branch, so unknown keys leave instance untouched.
            reader.skipChildren()
        }
        // Example: {"city":"Springfield","extra":[1,2]} yields an instance whose city is
        // Springfield. The extra array is passed over by skipChildren(), and every other property
        // keeps its constructor value.
        return instance
    }

    /**
     * Sets the one property that fieldName maps to, reading from the token the reader holds now,
     * which parse has already advanced to the value. Scalar String properties use
     * getValueAsString(null), so a JSON null or an object or array value gives null, while numbers
     * and booleans give their text; for example, 1999 for yearEstablished is stored as "1999".
     * Boolean, long and double properties use the no-argument getters, whose defaults are false
     * and 0, so a JSON null for timestamp stores 0.
     */
    @Throws(IOException::class)
    override fun parseField(instance: StoreLocation, fieldName: String?, jsonParser: JsonParser) {
        // The when has one branch per key and no else. Keys match by exact string equality, so
        // "City" falls through and parse skips its value.
        when (fieldName) {
            "accountId" -> instance.accountId = jsonParser.getValueAsString(null)
            "address" -> instance.address = jsonParser.getValueAsString(null)
            "alternateNames" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                // Every String list field follows this pattern: the list is filled only when the
                // value is an array. Any other value, JSON null included, sets the property to
                // null rather than leaving it unchanged.
                val collection = mutableListOf<String>()
                // Each nextToken() moves onto the next element, and the loop stops on the array's
                // END_ARRAY, which is where parse's skipChildren() expects the reader. ["a","b"]
                // gives a list of two, and [] gives an empty list, not null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Elements are read with getValueAsString(null), so a number element such as 7
                    // is added as "7".
                    collection.add(jsonParser.getValueAsString(null))
                }
                // The new list replaces the property outright rather than being appended to any
                // earlier value.
                instance.alternateNames = collection
            } else {
                // Example: "alternateNames": "Main" is a scalar, so the property becomes null, and
                // parse's skipChildren() has nothing to skip.
                instance.alternateNames = null
            }
            "bioListIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.bioListIds = collection
            } else {
                instance.bioListIds = null
            }
            "bioListsLabel" -> instance.bioListsLabel = jsonParser.getValueAsString(null)
            "categoryIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.categoryIds = collection
            } else {
                instance.categoryIds = null
            }
            "city" -> instance.city = jsonParser.getValueAsString(null)
            "competitors" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<Competitor>()
                // After this nextToken() the reader sits on the element's first token.
                // competitorMapper receives the reader in that position, the same position this
                // class's parse accepts without advancing first.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val competitor = competitorMapper.parse(jsonParser)
                    // Elements are added in array order, one entry per array element.
                    collection.add(competitor)
                }
                instance.competitors = collection
            } else {
                instance.competitors = null
            }
            "countryCode" -> instance.countryCode = jsonParser.getValueAsString(null)
            "customFields" -> if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                // Unlike the lists, customFields is read from an object into a HashMap. Entry
                // order is therefore not kept, and a repeated key keeps its last value.
                val collection = hashMapOf<String, String?>()
                // The loop ends on the object's END_OBJECT, so {} gives an empty map, not null.
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    // getText() is called before nextToken() for each entry, and the VALUE_NULL test below
                    // relies on getCurrentToken() after that nextToken() call. Swapping the two would pair keys with the
                    // wrong tokens.
                    val key = jsonParser.getText()
                    jsonParser.nextToken()
                    if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                        // A JSON null is stored as an entry with a null value, so the key stays
                        // present. serialize writes such entries back as null, so {"a":null}
                        // survives a round trip.
                        collection[key] = null
                    } else {
                        // Other values go through getValueAsString(null), so {"n":5} stores "5"
                        // under n.
                        collection[key] = jsonParser.getValueAsString(null)
                    }
                }
                instance.customFields = collection as Map<String, String>
            } else {
                // A non-object value, such as an array or JSON null, sets customFields to null.
                instance.customFields = null
            }
            "customKeywords" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.customKeywords = collection
            } else {
                instance.customKeywords = null
            }
            "description" -> instance.description = jsonParser.getValueAsString(null)
            "displayAddress" -> instance.displayAddress = jsonParser.getValueAsString(null)
            "displayReservationUrl" -> instance.displayReservationUrl = jsonParser.getValueAsString(null)
            "displayWebsiteUrl" -> instance.displayWebsiteUrl = jsonParser.getValueAsString(null)
            "emails" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.emails = collection
            } else {
                instance.emails = null
            }
            "eventListIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.eventListIds = collection
            } else {
                instance.eventListIds = null
            }
            "eventListsLabel" -> instance.eventListsLabel = jsonParser.getValueAsString(null)
            "facebookCoverPhoto" -> instance.facebookCoverPhoto = logoMapper.parse(jsonParser)
            "facebookPageUrl" -> instance.facebookPageUrl = jsonParser.getValueAsString(null)
            "facebookProfilePicture" -> instance.facebookProfilePicture = logoMapper.parse(jsonParser)
            "featuredMessage" -> instance.featuredMessage = jsonParser.getValueAsString(null)
            "featuredMessageUrl" -> instance.featuredMessageUrl = jsonParser.getValueAsString(null)
            "folderId" -> instance.folderId = jsonParser.getValueAsString(null)
            "googleCoverPhoto" -> instance.googleCoverPhoto = logoMapper.parse(jsonParser)
            "googleProfilePhoto" -> instance.googleProfilePhoto = logoMapper.parse(jsonParser)
            "hours" -> instance.hours = jsonParser.getValueAsString(null)
            "id" -> instance.id = jsonParser.getValueAsString(null)
            "instagramHandle" -> instance.instagramHandle = jsonParser.getValueAsString(null)
            "intelligentSearchTrackingEnabled" -> instance.intelligentSearchTrackingEnabled = jsonParser.getValueAsBoolean()
            "intelligentSearchTrackingFrequency" -> instance.intelligentSearchTrackingFrequency = jsonParser.getValueAsString(null)
            "isoRegionCode" -> instance.isoRegionCode = jsonParser.getValueAsString(null)
            "labelIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.labelIds = collection
            } else {
                instance.labelIds = null
            }
            "language" -> instance.language = jsonParser.getValueAsString(null)
            "locationKeywords" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.locationKeywords = collection
            } else {
                instance.locationKeywords = null
            }
            "locationName" -> instance.locationName = jsonParser.getValueAsString(null)
            "locationType" -> instance.locationType = jsonParser.getValueAsString(null)
            "logo" -> instance.logo = logoMapper.parse(jsonParser)
            "menuIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.menuIds = collection
            } else {
                instance.menuIds = null
            }
            "menusLabel" -> instance.menusLabel = jsonParser.getValueAsString(null)
            "phone" -> instance.phone = jsonParser.getValueAsString(null)
            "isPhoneTracked" -> instance.phoneTracked = jsonParser.getValueAsBoolean()
            "productListIds" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.productListIds = collection
            } else {
                instance.productListIds = null
            }
            "productListsLabel" -> instance.productListsLabel = jsonParser.getValueAsString(null)
            "queryTemplates" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.queryTemplates = collection
            } else {
                instance.queryTemplates = null
            }
            "reservationUrl" -> instance.reservationUrl = jsonParser.getValueAsString(null)
            "schemaTypes" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.schemaTypes = collection
            } else {
                instance.schemaTypes = null
            }
            "state" -> instance.state = jsonParser.getValueAsString(null)
            "suppressAddress" -> instance.suppressAddress = jsonParser.getValueAsBoolean()
            "timestamp" -> instance.timestamp = jsonParser.getValueAsLong()
            "trackingSites" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null))
                }
                instance.trackingSites = collection
            } else {
                instance.trackingSites = null
            }
            "twitterHandle" -> instance.twitterHandle = jsonParser.getValueAsString(null)
            "uberLink" -> instance.uberLink = jsonParser.getValueAsString(null)
            "uberLinkRaw" -> instance.uberLinkRaw = jsonParser.getValueAsString(null)
            "uid" -> instance.uid = jsonParser.getValueAsString(null)
            "websiteUrl" -> instance.websiteUrl = jsonParser.getValueAsString(null)
            "yearEstablished" -> instance.yearEstablished = jsonParser.getValueAsString(null)
            "yextDisplayLat" -> instance.yextDisplayLat = jsonParser.getValueAsDouble()
            "yextDisplayLng" -> instance.yextDisplayLng = jsonParser.getValueAsDouble()
            "yextRoutableLat" -> instance.yextRoutableLat = jsonParser.getValueAsDouble()
            "yextRoutableLng" -> instance.yextRoutableLng = jsonParser.getValueAsDouble()
            "yextWalkableLat" -> instance.yextWalkableLat = jsonParser.getValueAsDouble()
            "yextWalkableLng" -> instance.yextWalkableLng = jsonParser.getValueAsDouble()
            "zip" -> instance.zip = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Writes model's properties to jsonGenerator in a fixed order, which parse does not depend on.
     * Null references are left out entirely, so parsing the output leaves those properties at
     * whatever the StoreLocation() constructor sets. The three booleans, timestamp and the six
     * coordinates are written unconditionally, so those ten keys appear even for a freshly
     * constructed instance.
     */
    override fun serialize(
            model: StoreLocation,
            jsonGenerator: JsonGenerator,
            writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, the writeStartObject()/writeEndObject() pair is left to the caller, so these fields
        // can go into an object the caller opened. Nested Logo and Competitor values always pass
        // true because each one is its own object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Every nullable String property uses this check-then-writeStringField pattern. Without
        // the check, Jackson's writeStringField would emit "accountId": null for an absent value
        // instead of omitting the key.
        if (model.accountId != null) {
            jsonGenerator.writeStringField("accountId", model.accountId)
        }
        if (model.address != null) {
            jsonGenerator.writeStringField("address", model.address)
        }
        // The list is read into a local once, so the null check and the loop see the same
        // reference.
        val alternateNamesCollection = model.alternateNames
        if (alternateNamesCollection != null) {
            jsonGenerator.writeFieldName("alternateNames")
            jsonGenerator.writeStartArray()
            for (alternateNamesItem in alternateNamesCollection) {
                // Null elements are dropped rather than written as JSON null. A model list of "a",
                // null, "b" is written as ["a","b"] and parses back with two elements.
                if (alternateNamesItem != null) {
                    jsonGenerator.writeString(alternateNamesItem)
                }
            }
            // An empty list still writes "alternateNames": [], and parse turns that back into an
            // empty list rather than null.
            jsonGenerator.writeEndArray()
        }
        val bioListIdsCollection = model.bioListIds
        if (bioListIdsCollection != null) {
            jsonGenerator.writeFieldName("bioListIds")
            jsonGenerator.writeStartArray()
            for (bioListIdsItem in bioListIdsCollection) {
                if (bioListIdsItem != null) {
                    jsonGenerator.writeString(bioListIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.bioListsLabel != null) {
            jsonGenerator.writeStringField("bioListsLabel", model.bioListsLabel)
        }
        val categoryIdsCollection = model.categoryIds
        if (categoryIdsCollection != null) {
            jsonGenerator.writeFieldName("categoryIds")
            jsonGenerator.writeStartArray()
            for (categoryIdsItem in categoryIdsCollection) {
                if (categoryIdsItem != null) {
                    jsonGenerator.writeString(categoryIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.city != null) {
            jsonGenerator.writeStringField("city", model.city)
        }
        val competitorsCollection = model.competitors
        if (competitorsCollection != null) {
            jsonGenerator.writeFieldName("competitors")
            jsonGenerator.writeStartArray()
            for (competitorsItem in competitorsCollection) {
                // Null entries are skipped, so the written array can be shorter than
                // model.competitors.
                if (competitorsItem != null) {
                    competitorMapper.serialize(competitorsItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.countryCode != null) {
            jsonGenerator.writeStringField("countryCode", model.countryCode)
        }
        val customFieldsMap = model.customFields
        if (customFieldsMap != null) {
            jsonGenerator.writeFieldName("customFields")
            jsonGenerator.writeStartObject()
            // Entries are written in the map's iteration order. For a HashMap produced by parse,
            // that order need not match the original input.
            for (entry in customFieldsMap.entries) {
                jsonGenerator.writeFieldName(entry.key.toString())
                // Unlike the list elements, null map values are kept and written with writeNull(),
                // because skipping them would also drop their keys.
                if (entry.value != null) {
                    jsonGenerator.writeString(entry.value)
                } else {
                    jsonGenerator.writeNull()
                }
            }
            jsonGenerator.writeEndObject()
        }
        val customKeywordsCollection = model.customKeywords
        if (customKeywordsCollection != null) {
            jsonGenerator.writeFieldName("customKeywords")
            jsonGenerator.writeStartArray()
            for (customKeywordsItem in customKeywordsCollection) {
                if (customKeywordsItem != null) {
                    jsonGenerator.writeString(customKeywordsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.description != null) {
            jsonGenerator.writeStringField("description", model.description)
        }
        if (model.displayAddress != null) {
            jsonGenerator.writeStringField("displayAddress", model.displayAddress)
        }
        if (model.displayReservationUrl != null) {
            jsonGenerator.writeStringField("displayReservationUrl", model.displayReservationUrl)
        }
        if (model.displayWebsiteUrl != null) {
            jsonGenerator.writeStringField("displayWebsiteUrl", model.displayWebsiteUrl)
        }
        val emailsCollection = model.emails
        if (emailsCollection != null) {
            jsonGenerator.writeFieldName("emails")
            jsonGenerator.writeStartArray()
            for (emailsItem in emailsCollection) {
                if (emailsItem != null) {
                    jsonGenerator.writeString(emailsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        val eventListIdsCollection = model.eventListIds
        if (eventListIdsCollection != null) {
            jsonGenerator.writeFieldName("eventListIds")
            jsonGenerator.writeStartArray()
            for (eventListIdsItem in eventListIdsCollection) {
                if (eventListIdsItem != null) {
                    jsonGenerator.writeString(eventListIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.eventListsLabel != null) {
            jsonGenerator.writeStringField("eventListsLabel", model.eventListsLabel)
        }
        // The name is written through writeFieldName(...), and then logoMapper writes the value with its own
        // start and end because true is passed. The same pattern covers the other Logo fields.
        if (model.facebookCoverPhoto != null) {
            jsonGenerator.writeFieldName("facebookCoverPhoto")
            logoMapper.serialize(model.facebookCoverPhoto, jsonGenerator, true)
        }
        if (model.facebookPageUrl != null) {
            jsonGenerator.writeStringField("facebookPageUrl", model.facebookPageUrl)
        }
        if (model.facebookProfilePicture != null) {
            jsonGenerator.writeFieldName("facebookProfilePicture")
            logoMapper.serialize(model.facebookProfilePicture, jsonGenerator, true)
        }
        if (model.featuredMessage != null) {
            jsonGenerator.writeStringField("featuredMessage", model.featuredMessage)
        }
        if (model.featuredMessageUrl != null) {
            jsonGenerator.writeStringField("featuredMessageUrl", model.featuredMessageUrl)
        }
        if (model.folderId != null) {
            jsonGenerator.writeStringField("folderId", model.folderId)
        }
        if (model.googleCoverPhoto != null) {
            jsonGenerator.writeFieldName("googleCoverPhoto")
            logoMapper.serialize(model.googleCoverPhoto, jsonGenerator, true)
        }
        if (model.googleProfilePhoto != null) {
            jsonGenerator.writeFieldName("googleProfilePhoto")
            logoMapper.serialize(model.googleProfilePhoto, jsonGenerator, true)
        }
        if (model.hours != null) {
            jsonGenerator.writeStringField("hours", model.hours)
        }
        if (model.id != null) {
            jsonGenerator.writeStringField("id", model.id)
        }
        if (model.instagramHandle != null) {
            jsonGenerator.writeStringField("instagramHandle", model.instagramHandle)
        }
        // Written even when false, since the property is non-null and has no absent state. parse
        // reads it back with getValueAsBoolean().
        jsonGenerator.writeBooleanField("intelligentSearchTrackingEnabled", model.intelligentSearchTrackingEnabled)
        if (model.intelligentSearchTrackingFrequency != null) {
            jsonGenerator.writeStringField("intelligentSearchTrackingFrequency", model.intelligentSearchTrackingFrequency)
        }
        if (model.isoRegionCode != null) {
            jsonGenerator.writeStringField("isoRegionCode", model.isoRegionCode)
        }
        val labelIdsCollection = model.labelIds
        if (labelIdsCollection != null) {
            jsonGenerator.writeFieldName("labelIds")
            jsonGenerator.writeStartArray()
            for (labelIdsItem in labelIdsCollection) {
                if (labelIdsItem != null) {
                    jsonGenerator.writeString(labelIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.language != null) {
            jsonGenerator.writeStringField("language", model.language)
        }
        val locationKeywordsCollection = model.locationKeywords
        if (locationKeywordsCollection != null) {
            jsonGenerator.writeFieldName("locationKeywords")
            jsonGenerator.writeStartArray()
            for (locationKeywordsItem in locationKeywordsCollection) {
                if (locationKeywordsItem != null) {
                    jsonGenerator.writeString(locationKeywordsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.locationName != null) {
            jsonGenerator.writeStringField("locationName", model.locationName)
        }
        if (model.locationType != null) {
            jsonGenerator.writeStringField("locationType", model.locationType)
        }
        if (model.logo != null) {
            jsonGenerator.writeFieldName("logo")
            logoMapper.serialize(model.logo, jsonGenerator, true)
        }
        val menuIdsCollection = model.menuIds
        if (menuIdsCollection != null) {
            jsonGenerator.writeFieldName("menuIds")
            jsonGenerator.writeStartArray()
            for (menuIdsItem in menuIdsCollection) {
                if (menuIdsItem != null) {
                    jsonGenerator.writeString(menuIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.menusLabel != null) {
            jsonGenerator.writeStringField("menusLabel", model.menusLabel)
        }
        if (model.phone != null) {
            jsonGenerator.writeStringField("phone", model.phone)
        }
        // The property phoneTracked is written under the key isPhoneTracked, the same key
        // parseField matches, so the value round-trips. Renaming the key on only one side would
        // make parse ignore it.
        jsonGenerator.writeBooleanField("isPhoneTracked", model.phoneTracked)
        val productListIdsCollection = model.productListIds
        if (productListIdsCollection != null) {
            jsonGenerator.writeFieldName("productListIds")
            jsonGenerator.writeStartArray()
            for (productListIdsItem in productListIdsCollection) {
                if (productListIdsItem != null) {
                    jsonGenerator.writeString(productListIdsItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.productListsLabel != null) {
            jsonGenerator.writeStringField("productListsLabel", model.productListsLabel)
        }
        val queryTemplatesCollection = model.queryTemplates
        if (queryTemplatesCollection != null) {
            jsonGenerator.writeFieldName("queryTemplates")
            jsonGenerator.writeStartArray()
            for (queryTemplatesItem in queryTemplatesCollection) {
                if (queryTemplatesItem != null) {
                    jsonGenerator.writeString(queryTemplatesItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.reservationUrl != null) {
            jsonGenerator.writeStringField("reservationUrl", model.reservationUrl)
        }
        val schemaTypesCollection = model.schemaTypes
        if (schemaTypesCollection != null) {
            jsonGenerator.writeFieldName("schemaTypes")
            jsonGenerator.writeStartArray()
            for (schemaTypesItem in schemaTypesCollection) {
                if (schemaTypesItem != null) {
                    jsonGenerator.writeString(schemaTypesItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.state != null) {
            jsonGenerator.writeStringField("state", model.state)
        }
        // Like the other booleans, it is always written, so a false value is stored explicitly
        // rather than left to the constructor default on reading.
        jsonGenerator.writeBooleanField("suppressAddress", model.suppressAddress)
        // The long is written as a JSON integer, for example 12345, and getValueAsLong() reads it
        // back unchanged.
        jsonGenerator.writeNumberField("timestamp", model.timestamp)
        val trackingSitesCollection = model.trackingSites
        if (trackingSitesCollection != null) {
            jsonGenerator.writeFieldName("trackingSites")
            jsonGenerator.writeStartArray()
            for (trackingSitesItem in trackingSitesCollection) {
                if (trackingSitesItem != null) {
                    jsonGenerator.writeString(trackingSitesItem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (model.twitterHandle != null) {
            jsonGenerator.writeStringField("twitterHandle", model.twitterHandle)
        }
        if (model.uberLink != null) {
            jsonGenerator.writeStringField("uberLink", model.uberLink)
        }
        if (model.uberLinkRaw != null) {
            jsonGenerator.writeStringField("uberLinkRaw", model.uberLinkRaw)
        }
        if (model.uid != null) {
            jsonGenerator.writeStringField("uid", model.uid)
        }
        if (model.websiteUrl != null) {
            jsonGenerator.writeStringField("websiteUrl", model.websiteUrl)
        }
        if (model.yearEstablished != null) {
            jsonGenerator.writeStringField("yearEstablished", model.yearEstablished)
        }
        // The six coordinates are written even when 0.0. parse reads them with getValueAsDouble(),
        // so a value such as 59.91 comes back as the same double.
        jsonGenerator.writeNumberField("yextDisplayLat", model.yextDisplayLat)
        jsonGenerator.writeNumberField("yextDisplayLng", model.yextDisplayLng)
        jsonGenerator.writeNumberField("yextRoutableLat", model.yextRoutableLat)
        jsonGenerator.writeNumberField("yextRoutableLng", model.yextRoutableLng)
        jsonGenerator.writeNumberField("yextWalkableLat", model.yextWalkableLat)
        jsonGenerator.writeNumberField("yextWalkableLng", model.yextWalkableLng)
        if (model.zip != null) {
            jsonGenerator.writeStringField("zip", model.zip)
        }
        // This is controlled by the same flag as the opening writeStartObject(), so the braces
        // this method writes are either both present or both absent.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
