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
     * Both child mappers are looked up once for the class and shared by every parse and serialize
     * call. Nested Competitor and Logo values always go through them, never inline code here.
     */
    companion object {
        private val competitorMapper = LoganSquare.mapperFor(Competitor::class.java)
        private val logoMapper = LoganSquare.mapperFor(Logo::class.java)
    }

    /**
     * Returns null instead of throwing when the current value is not a JSON object, so callers
     * must handle a null StoreLocation. Keys missing from the input keep whatever StoreLocation()
     * gives them.
     */
    override fun parse(reader: JsonParser): StoreLocation? {
        val instance = StoreLocation()
        // b() is called only when e() is null. When e() already yields a token, the check below
        // uses that token unchanged.
        if (reader.e() == null) {
            reader.b()
        }
        // Any other first token, such as VALUE_NULL or START_ARRAY, ends here with null after c()
        // is called on the reader.
        if (reader.e() != JsonToken.START_OBJECT) {
            reader.c()
            return null
        }
        // The loop ends only when b() returns END_OBJECT. Each pass handles one key and its value.
        while (reader.b() != JsonToken.END_OBJECT) {
            val fieldName = reader.f()
            // This call sits between reading the name and parseField, and parseField tests e() for
            // START_ARRAY or START_OBJECT. Keep it before parseField.
            reader.b()
            parseField(instance, fieldName, reader)
            // c() runs after every field, including names parseField does not match. Its when has
            // no else branch, so unknown keys leave instance untouched.
            reader.c()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: StoreLocation, fieldName: String?, jsonParser: JsonParser) {
        // A key that appears twice is assigned twice, and the last value wins. Names match exactly
        // and are case-sensitive. "isPhoneTracked" is the key for phoneTracked, and serialize
        // writes that same key.
        when (fieldName) {
            "accountId" -> instance.accountId = jsonParser.a(null as String?)
            "address" -> instance.address = jsonParser.a(null as String?)
            "alternateNames" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                // Every list field follows one rule. START_ARRAY yields a new list, which is empty
                // for []. Any other token, including VALUE_NULL, sets the field to null.
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.alternateNames = collection
            } else {
                instance.alternateNames = null
            }
            "bioListIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.bioListIds = collection
            } else {
                instance.bioListIds = null
            }
            "bioListsLabel" -> instance.bioListsLabel = jsonParser.a(null as String?)
            "categoryIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.categoryIds = collection
            } else {
                instance.categoryIds = null
            }
            "city" -> instance.city = jsonParser.a(null as String?)
            "competitors" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<Competitor>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    // Each element is added exactly as competitorMapper.parse returns it, with no
                    // null check, so the list keeps whatever that mapper produces.
                    val competitor = competitorMapper.parse(jsonParser)
                    collection.add(competitor)
                }
                instance.competitors = collection
            } else {
                instance.competitors = null
            }
            "countryCode" -> instance.countryCode = jsonParser.a(null as String?)
            "customFields" -> if (jsonParser.e() == JsonToken.START_OBJECT) {
                // Keys whose value is JSON null are kept with a null entry instead of being
                // dropped, so the map still contains them.
                val collection = hashMapOf<String, String?>()
                while (jsonParser.b() != JsonToken.END_OBJECT) {
                    // g() is called before b() for each entry, and the VALUE_NULL test below
                    // relies on e() after that b() call. Swapping the two would pair keys with the
                    // wrong tokens.
                    val key = jsonParser.g()
                    jsonParser.b()
                    if (jsonParser.e() == JsonToken.VALUE_NULL) {
                        collection[key] = null
                    } else {
                        collection[key] = jsonParser.a(null as String?)
                    }
                }
                instance.customFields = collection
            } else {
                instance.customFields = null
            }
            "customKeywords" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.customKeywords = collection
            } else {
                instance.customKeywords = null
            }
            "description" -> instance.description = jsonParser.a(null as String?)
            "displayAddress" -> instance.displayAddress = jsonParser.a(null as String?)
            "displayReservationUrl" -> instance.displayReservationUrl = jsonParser.a(null as String?)
            "displayWebsiteUrl" -> instance.displayWebsiteUrl = jsonParser.a(null as String?)
            "emails" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.emails = collection
            } else {
                instance.emails = null
            }
            "eventListIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.eventListIds = collection
            } else {
                instance.eventListIds = null
            }
            "eventListsLabel" -> instance.eventListsLabel = jsonParser.a(null as String?)
            "facebookCoverPhoto" -> instance.facebookCoverPhoto = logoMapper.parse(jsonParser)
            "facebookPageUrl" -> instance.facebookPageUrl = jsonParser.a(null as String?)
            "facebookProfilePicture" -> instance.facebookProfilePicture = logoMapper.parse(jsonParser)
            "featuredMessage" -> instance.featuredMessage = jsonParser.a(null as String?)
            "featuredMessageUrl" -> instance.featuredMessageUrl = jsonParser.a(null as String?)
            "folderId" -> instance.folderId = jsonParser.a(null as String?)
            "googleCoverPhoto" -> instance.googleCoverPhoto = logoMapper.parse(jsonParser)
            "googleProfilePhoto" -> instance.googleProfilePhoto = logoMapper.parse(jsonParser)
            "hours" -> instance.hours = jsonParser.a(null as String?)
            "id" -> instance.id = jsonParser.a(null as String?)
            "instagramHandle" -> instance.instagramHandle = jsonParser.a(null as String?)
            "intelligentSearchTrackingEnabled" -> instance.intelligentSearchTrackingEnabled = jsonParser.q()
            "intelligentSearchTrackingFrequency" -> instance.intelligentSearchTrackingFrequency = jsonParser.a(null as String?)
            "isoRegionCode" -> instance.isoRegionCode = jsonParser.a(null as String?)
            "labelIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.labelIds = collection
            } else {
                instance.labelIds = null
            }
            "language" -> instance.language = jsonParser.a(null as String?)
            "locationKeywords" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.locationKeywords = collection
            } else {
                instance.locationKeywords = null
            }
            "locationName" -> instance.locationName = jsonParser.a(null as String?)
            "locationType" -> instance.locationType = jsonParser.a(null as String?)
            "logo" -> instance.logo = logoMapper.parse(jsonParser)
            "menuIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.menuIds = collection
            } else {
                instance.menuIds = null
            }
            "menusLabel" -> instance.menusLabel = jsonParser.a(null as String?)
            "phone" -> instance.phone = jsonParser.a(null as String?)
            "isPhoneTracked" -> instance.phoneTracked = jsonParser.q()
            "productListIds" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.productListIds = collection
            } else {
                instance.productListIds = null
            }
            "productListsLabel" -> instance.productListsLabel = jsonParser.a(null as String?)
            "queryTemplates" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.queryTemplates = collection
            } else {
                instance.queryTemplates = null
            }
            "reservationUrl" -> instance.reservationUrl = jsonParser.a(null as String?)
            "schemaTypes" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.schemaTypes = collection
            } else {
                instance.schemaTypes = null
            }
            "state" -> instance.state = jsonParser.a(null as String?)
            "suppressAddress" -> instance.suppressAddress = jsonParser.q()
            "timestamp" -> instance.timestamp = jsonParser.o()
            "trackingSites" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jsonParser.b() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.a(null as String?))
                }
                instance.trackingSites = collection
            } else {
                instance.trackingSites = null
            }
            "twitterHandle" -> instance.twitterHandle = jsonParser.a(null as String?)
            "uberLink" -> instance.uberLink = jsonParser.a(null as String?)
            "uberLinkRaw" -> instance.uberLinkRaw = jsonParser.a(null as String?)
            "uid" -> instance.uid = jsonParser.a(null as String?)
            "websiteUrl" -> instance.websiteUrl = jsonParser.a(null as String?)
            "yearEstablished" -> instance.yearEstablished = jsonParser.a(null as String?)
            "yextDisplayLat" -> instance.yextDisplayLat = jsonParser.p()
            "yextDisplayLng" -> instance.yextDisplayLng = jsonParser.p()
            "yextRoutableLat" -> instance.yextRoutableLat = jsonParser.p()
            "yextRoutableLng" -> instance.yextRoutableLng = jsonParser.p()
            "yextWalkableLat" -> instance.yextWalkableLat = jsonParser.p()
            "yextWalkableLng" -> instance.yextWalkableLng = jsonParser.p()
            "zip" -> instance.zip = jsonParser.a(null as String?)
        }
    }

    override fun serialize(
            model: StoreLocation,
            jsonGenerator: JsonGenerator,
            writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, the c()/d() pair is left to the caller, so these fields
        // can go into an object the caller opened. Nested Logo and Competitor values always pass
        // true because each one is its own object.
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
        // Null string fields are left out entirely rather than written as null. On parse, such a
        // field then keeps its StoreLocation() default.
        if (model.accountId != null) {
            jsonGenerator.a("accountId", model.accountId)
        }
        if (model.address != null) {
            jsonGenerator.a("address", model.address)
        }
        // Copying the property into a local lets Kotlin smart-cast it to non-null, so the null
        // check and the loop both see the same list.
        val alternateNamesCollection = model.alternateNames
        if (alternateNamesCollection != null) {
            jsonGenerator.a("alternateNames")
            jsonGenerator.a()
            // Null elements are skipped. For example, ["a", null, "b"] in memory is written as a
            // two-element array and reads back with 2 entries.
            for (alternateNamesItem in alternateNamesCollection) {
                if (alternateNamesItem != null) {
                    jsonGenerator.b(alternateNamesItem)
                }
            }
            jsonGenerator.b()
        }
        val bioListIdsCollection = model.bioListIds
        if (bioListIdsCollection != null) {
            jsonGenerator.a("bioListIds")
            jsonGenerator.a()
            for (bioListIdsItem in bioListIdsCollection) {
                if (bioListIdsItem != null) {
                    jsonGenerator.b(bioListIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.bioListsLabel != null) {
            jsonGenerator.a("bioListsLabel", model.bioListsLabel)
        }
        val categoryIdsCollection = model.categoryIds
        if (categoryIdsCollection != null) {
            jsonGenerator.a("categoryIds")
            jsonGenerator.a()
            for (categoryIdsItem in categoryIdsCollection) {
                if (categoryIdsItem != null) {
                    jsonGenerator.b(categoryIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.city != null) {
            jsonGenerator.a("city", model.city)
        }
        val competitorsCollection = model.competitors
        if (competitorsCollection != null) {
            jsonGenerator.a("competitors")
            jsonGenerator.a()
            for (competitorsItem in competitorsCollection) {
                // Each competitor is written with true, so it carries its own object start and end
                // inside the array.
                if (competitorsItem != null) {
                    competitorMapper.serialize(competitorsItem, jsonGenerator, true)
                }
            }
            jsonGenerator.b()
        }
        if (model.countryCode != null) {
            jsonGenerator.a("countryCode", model.countryCode)
        }
        // Map entries are written in the map's own iteration order. parse stores them in a
        // hashMapOf, so key order is not kept across a round trip.
        val customFieldsMap = model.customFields
        if (customFieldsMap != null) {
            jsonGenerator.a("customFields")
            jsonGenerator.c()
            for (entry in customFieldsMap.entries) {
                jsonGenerator.a(entry.key.toString())
                if (entry.value != null) {
                    jsonGenerator.b(entry.value)
                }
            }
            jsonGenerator.d()
        }
        val customKeywordsCollection = model.customKeywords
        if (customKeywordsCollection != null) {
            jsonGenerator.a("customKeywords")
            jsonGenerator.a()
            for (customKeywordsItem in customKeywordsCollection) {
                if (customKeywordsItem != null) {
                    jsonGenerator.b(customKeywordsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.description != null) {
            jsonGenerator.a("description", model.description)
        }
        if (model.displayAddress != null) {
            jsonGenerator.a("displayAddress", model.displayAddress)
        }
        if (model.displayReservationUrl != null) {
            jsonGenerator.a("displayReservationUrl", model.displayReservationUrl)
        }
        if (model.displayWebsiteUrl != null) {
            jsonGenerator.a("displayWebsiteUrl", model.displayWebsiteUrl)
        }
        val emailsCollection = model.emails
        if (emailsCollection != null) {
            jsonGenerator.a("emails")
            jsonGenerator.a()
            for (emailsItem in emailsCollection) {
                if (emailsItem != null) {
                    jsonGenerator.b(emailsItem)
                }
            }
            jsonGenerator.b()
        }
        val eventListIdsCollection = model.eventListIds
        if (eventListIdsCollection != null) {
            jsonGenerator.a("eventListIds")
            jsonGenerator.a()
            for (eventListIdsItem in eventListIdsCollection) {
                if (eventListIdsItem != null) {
                    jsonGenerator.b(eventListIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.eventListsLabel != null) {
            jsonGenerator.a("eventListsLabel", model.eventListsLabel)
        }
        // The name is written through a(...), and then logoMapper writes the value with its own
        // start and end because true is passed. The same pattern covers the other Logo fields.
        if (model.facebookCoverPhoto != null) {
            jsonGenerator.a("facebookCoverPhoto")
            logoMapper.serialize(model.facebookCoverPhoto, jsonGenerator, true)
        }
        if (model.facebookPageUrl != null) {
            jsonGenerator.a("facebookPageUrl", model.facebookPageUrl)
        }
        if (model.facebookProfilePicture != null) {
            jsonGenerator.a("facebookProfilePicture")
            logoMapper.serialize(model.facebookProfilePicture, jsonGenerator, true)
        }
        if (model.featuredMessage != null) {
            jsonGenerator.a("featuredMessage", model.featuredMessage)
        }
        if (model.featuredMessageUrl != null) {
            jsonGenerator.a("featuredMessageUrl", model.featuredMessageUrl)
        }
        if (model.folderId != null) {
            jsonGenerator.a("folderId", model.folderId)
        }
        if (model.googleCoverPhoto != null) {
            jsonGenerator.a("googleCoverPhoto")
            logoMapper.serialize(model.googleCoverPhoto, jsonGenerator, true)
        }
        if (model.googleProfilePhoto != null) {
            jsonGenerator.a("googleProfilePhoto")
            logoMapper.serialize(model.googleProfilePhoto, jsonGenerator, true)
        }
        if (model.hours != null) {
            jsonGenerator.a("hours", model.hours)
        }
        if (model.id != null) {
            jsonGenerator.a("id", model.id)
        }
        if (model.instagramHandle != null) {
            jsonGenerator.a("instagramHandle", model.instagramHandle)
        }
        // This field has no null check and is written on every call. The same holds for
        // isPhoneTracked, suppressAddress, timestamp and the six yext coordinates, so output
        // always contains those keys.
        jsonGenerator.a("intelligentSearchTrackingEnabled", model.intelligentSearchTrackingEnabled)
        if (model.intelligentSearchTrackingFrequency != null) {
            jsonGenerator.a("intelligentSearchTrackingFrequency", model.intelligentSearchTrackingFrequency)
        }
        if (model.isoRegionCode != null) {
            jsonGenerator.a("isoRegionCode", model.isoRegionCode)
        }
        val labelIdsCollection = model.labelIds
        if (labelIdsCollection != null) {
            jsonGenerator.a("labelIds")
            jsonGenerator.a()
            for (labelIdsItem in labelIdsCollection) {
                if (labelIdsItem != null) {
                    jsonGenerator.b(labelIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.language != null) {
            jsonGenerator.a("language", model.language)
        }
        val locationKeywordsCollection = model.locationKeywords
        if (locationKeywordsCollection != null) {
            jsonGenerator.a("locationKeywords")
            jsonGenerator.a()
            for (locationKeywordsItem in locationKeywordsCollection) {
                if (locationKeywordsItem != null) {
                    jsonGenerator.b(locationKeywordsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.locationName != null) {
            jsonGenerator.a("locationName", model.locationName)
        }
        if (model.locationType != null) {
            jsonGenerator.a("locationType", model.locationType)
        }
        if (model.logo != null) {
            jsonGenerator.a("logo")
            logoMapper.serialize(model.logo, jsonGenerator, true)
        }
        val menuIdsCollection = model.menuIds
        if (menuIdsCollection != null) {
            jsonGenerator.a("menuIds")
            jsonGenerator.a()
            for (menuIdsItem in menuIdsCollection) {
                if (menuIdsItem != null) {
                    jsonGenerator.b(menuIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.menusLabel != null) {
            jsonGenerator.a("menusLabel", model.menusLabel)
        }
        if (model.phone != null) {
            jsonGenerator.a("phone", model.phone)
        }
        // The key is "isPhoneTracked" while the property is phoneTracked. parseField uses the same
        // key, so both sides must change together.
        jsonGenerator.a("isPhoneTracked", model.phoneTracked)
        val productListIdsCollection = model.productListIds
        if (productListIdsCollection != null) {
            jsonGenerator.a("productListIds")
            jsonGenerator.a()
            for (productListIdsItem in productListIdsCollection) {
                if (productListIdsItem != null) {
                    jsonGenerator.b(productListIdsItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.productListsLabel != null) {
            jsonGenerator.a("productListsLabel", model.productListsLabel)
        }
        val queryTemplatesCollection = model.queryTemplates
        if (queryTemplatesCollection != null) {
            jsonGenerator.a("queryTemplates")
            jsonGenerator.a()
            for (queryTemplatesItem in queryTemplatesCollection) {
                if (queryTemplatesItem != null) {
                    jsonGenerator.b(queryTemplatesItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.reservationUrl != null) {
            jsonGenerator.a("reservationUrl", model.reservationUrl)
        }
        val schemaTypesCollection = model.schemaTypes
        if (schemaTypesCollection != null) {
            jsonGenerator.a("schemaTypes")
            jsonGenerator.a()
            for (schemaTypesItem in schemaTypesCollection) {
                if (schemaTypesItem != null) {
                    jsonGenerator.b(schemaTypesItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.state != null) {
            jsonGenerator.a("state", model.state)
        }
        jsonGenerator.a("suppressAddress", model.suppressAddress)
        jsonGenerator.a("timestamp", model.timestamp)
        val trackingSitesCollection = model.trackingSites
        if (trackingSitesCollection != null) {
            jsonGenerator.a("trackingSites")
            jsonGenerator.a()
            for (trackingSitesItem in trackingSitesCollection) {
                if (trackingSitesItem != null) {
                    jsonGenerator.b(trackingSitesItem)
                }
            }
            jsonGenerator.b()
        }
        if (model.twitterHandle != null) {
            jsonGenerator.a("twitterHandle", model.twitterHandle)
        }
        if (model.uberLink != null) {
            jsonGenerator.a("uberLink", model.uberLink)
        }
        if (model.uberLinkRaw != null) {
            jsonGenerator.a("uberLinkRaw", model.uberLinkRaw)
        }
        if (model.uid != null) {
            jsonGenerator.a("uid", model.uid)
        }
        if (model.websiteUrl != null) {
            jsonGenerator.a("websiteUrl", model.websiteUrl)
        }
        if (model.yearEstablished != null) {
            jsonGenerator.a("yearEstablished", model.yearEstablished)
        }
        // parseField matches keys by name and does not depend on their order. Reordering these
        // writes changes only the output text, not what parse reads back.
        jsonGenerator.a("yextDisplayLat", model.yextDisplayLat)
        jsonGenerator.a("yextDisplayLng", model.yextDisplayLng)
        jsonGenerator.a("yextRoutableLat", model.yextRoutableLat)
        jsonGenerator.a("yextRoutableLng", model.yextRoutableLng)
        jsonGenerator.a("yextWalkableLat", model.yextWalkableLat)
        jsonGenerator.a("yextWalkableLng", model.yextWalkableLng)
        if (model.zip != null) {
            jsonGenerator.a("zip", model.zip)
        }
        // This must mirror the check at the top, so the object opened there is closed exactly once
        // and only when this call opened it.
        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }
}
