/*
 * Converts StoreListItem to and from JSON with a Jackson streaming parser and generator, following
 * the JsonMapper contract of LoganSquare. parse checks that the input starts an object and creates
 * an empty instance. It then hands each key to parseField with the parser already on that key's
 * value; parseField sets the matching property, and parse skips whatever nested content is left.
 * serialize writes the same keys back, leaving out null strings and lists but always writing the
 * boolean, the timestamp and the four coordinates. The JSON key websiteUrl is bound to the
 * property url, and every other key matches its property name.
 */
package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Declares no fields of its own, and each parse call builds a fresh StoreListItem, so results from
 * separate calls share nothing.
 */
class `StoreListItem$$JsonObjectMapper` : JsonMapper<StoreListItem>() {

    /**
     * A property whose key is absent from the object keeps its constructor default. An input that
     * is not an object yields null instead of an item.
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): StoreListItem? {
        // Created before the token checks with every property at its default (null, 0, false or
        // 0f); a missing key leaves exactly these values in the result.
        val instance = StoreListItem()

        // A freshly created parser has no current token yet, so it is advanced once; a parser
        // already sitting on START_OBJECT is used as is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }

        // For a top-level array, skipChildren() moves the parser past the whole array so the
        // caller stays in step; on a scalar such as null it does nothing, and null is returned
        // either way.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        jsonParser.apply {
            // Each iteration handles one key. The name is taken before the second nextToken() call, so
            // parseField receives the token after it. skipChildren() runs after every field, including keys
            // that parseField does not recognise.
            while (nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = getCurrentName()
                nextToken()
                parseField(instance, fieldName, jsonParser)
                skipChildren()
            }
        }

        return instance
    }

    /**
     * Must leave the parser on the last token of the value it read (the scalar itself, or
     * END_ARRAY for lists), because parse calls nextToken() next and expects the following key.
     */
    @Throws(IOException::class)
    override fun parseField(instance: StoreListItem, fieldName: String?, jsonParser: JsonParser) {
        // A key with no branch leaves the instance untouched, and a key repeated in one object is
        // applied each time, so the last occurrence wins. getValueAsString(null) turns JSON null
        // into null and a number such as 12 into "12". An object or array gives null, and parse
        // then skips its content. isPhoneTracked, timestamp and the four coordinates fall back to
        // false, 0 and 0.0 when Jackson cannot convert the value. Each coordinate double is
        // narrowed to Float, which keeps about seven significant digits.
        when(fieldName) {
            "accountId" -> instance.accountId = jsonParser.getValueAsString(null)
            "address" -> instance.address = jsonParser.getValueAsString(null)
            "bioListIds" -> {
                // Any non-array value, including JSON null or 5, sets the list to null, while []
                // gives an empty list.
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    // Each element is read as text until END_ARRAY, so ["a","b"] gives [a, b]. The
                    // loop stops with the parser on END_ARRAY, where skipChildren() in parse
                    // leaves it.
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    // The list is assigned only once the closing bracket is reached, so an
                    // exception partway through leaves the property at its earlier value.
                    instance.bioListIds = collection
                } else {
                    instance.bioListIds = null
                }
            }
            "bioListsLabel" -> instance.bioListsLabel = jsonParser.getValueAsString(null)
            "categoryIds" -> {
                // Same array-or-null handling as bioListIds, repeated for each list-valued key
                // below.
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.categoryIds = collection
                } else {
                    instance.categoryIds = null
                }
            }
            "city" -> instance.city = jsonParser.getValueAsString(null)
            "countryCode" -> instance.countryCode = jsonParser.getValueAsString(null)
            "eventListIds" -> {
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.eventListIds = collection
                } else {
                    instance.eventListIds = null
                }
            }
            "eventListsLabel" -> instance.eventListsLabel = jsonParser.getValueAsString(null)
            "featuredMessage" -> instance.featuredMessage = jsonParser.getValueAsString(null)
            "folderId" -> instance.folderId = jsonParser.getValueAsString(null)
            "hours" -> instance.hours = jsonParser.getValueAsString(null)
            "id" -> instance.id = jsonParser.getValueAsString(null)
            "isoRegionCode" -> instance.isoRegionCode = jsonParser.getValueAsString(null)
            "labelIds" -> {
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.labelIds = collection
                } else {
                    instance.labelIds = null
                }
            }
            "language" -> instance.language = jsonParser.getValueAsString(null)
            "locationName" -> instance.locationName = jsonParser.getValueAsString(null)
            "locationType" -> instance.locationType = jsonParser.getValueAsString(null)
            "menuIds" -> {
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.menuIds = collection
                } else {
                    instance.menuIds = null
                }
            }
            "menusLabel" -> instance.menusLabel = jsonParser.getValueAsString(null)
            "phone" -> instance.phone = jsonParser.getValueAsString(null)
            "isPhoneTracked" -> instance.phoneTracked = jsonParser.getValueAsBoolean()
            "productListIds" -> {
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.productListIds = collection
                } else {
                    instance.productListIds = null
                }
            }
            "productListsLabel" -> instance.productListsLabel = jsonParser.getValueAsString(null)
            "schemaTypes" -> {
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.getValueAsString(null))
                    }
                    instance.schemaTypes = collection
                } else {
                    instance.schemaTypes = null
                }
            }
            "state" -> instance.state = jsonParser.getValueAsString(null)
            "timestamp" -> instance.timestamp = jsonParser.getValueAsLong()
            "uberLink" -> instance.uberLink = jsonParser.getValueAsString(null)
            "uberLinkRaw" -> instance.uberLinkRaw = jsonParser.getValueAsString(null)
            "uid" -> instance.uid = jsonParser.getValueAsString(null)
            "websiteUrl" -> instance.url = jsonParser.getValueAsString(null)
            "yextDisplayLat" -> instance.yextDisplayLat = jsonParser.getValueAsDouble().toFloat()
            "yextDisplayLng" -> instance.yextDisplayLng = jsonParser.getValueAsDouble().toFloat()
            "yextRoutableLat" -> instance.yextRoutableLat = jsonParser.getValueAsDouble().toFloat()
            "yextRoutableLng" -> instance.yextRoutableLng = jsonParser.getValueAsDouble().toFloat()
            "zip" -> instance.zip = jsonParser.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false, writeStartObject() and writeEndObject() are skipped. This lets a caller write these fields
     * into an object it has already opened and will close itself.
     */
    @Throws(IOException::class)
    override fun serialize(`object`: StoreListItem, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Null strings and lists are left out rather than written as JSON null. parse then leaves
        // those properties at their null default, so a null property survives a round trip.
        if(`object`.accountId != null) {
            jsonGenerator.writeStringField("accountId", `object`.accountId)
        }

        if(`object`.address != null) {
            jsonGenerator.writeStringField("address", `object`.address)
        }

        // An empty list still writes [] and parses back as an empty list, not null. Null elements
        // are skipped, so a list holding "a" and null is written as ["a"].
        if(`object`.bioListIds != null) {
            jsonGenerator.writeFieldName("bioListIds")
            jsonGenerator.writeStartArray()

            `object`.bioListIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.bioListsLabel != null) {
            jsonGenerator.writeStringField("bioListsLabel", `object`.bioListsLabel)
        }

        if(`object`.categoryIds != null) {
            jsonGenerator.writeFieldName("categoryIds")
            jsonGenerator.writeStartArray()

            `object`.categoryIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.city != null) {
            jsonGenerator.writeStringField("city", `object`.city)
        }

        if(`object`.countryCode != null) {
            jsonGenerator.writeStringField("countryCode", `object`.countryCode)
        }

        if(`object`.eventListIds != null) {
            jsonGenerator.writeFieldName("eventListIds")
            jsonGenerator.writeStartArray()

            `object`.eventListIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.eventListsLabel != null) {
            jsonGenerator.writeStringField("eventListsLabel", `object`.eventListsLabel)
        }

        if(`object`.featuredMessage != null) {
            jsonGenerator.writeStringField("featuredMessage", `object`.featuredMessage)
        }

        if(`object`.folderId != null) {
            jsonGenerator.writeStringField("folderId", `object`.folderId)
        }

        if(`object`.hours != null) {
            jsonGenerator.writeStringField("hours", `object`.hours)
        }

        if(`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }

        if(`object`.isoRegionCode != null) {
            jsonGenerator.writeStringField("isoRegionCode", `object`.isoRegionCode)
        }

        if(`object`.labelIds != null) {
            jsonGenerator.writeFieldName("labelIds")
            jsonGenerator.writeStartArray()

            `object`.labelIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.language != null) {
            jsonGenerator.writeStringField("language", `object`.language)
        }

        if(`object`.locationName != null) {
            jsonGenerator.writeStringField("locationName", `object`.locationName)
        }

        if(`object`.locationType != null) {
            jsonGenerator.writeStringField("locationType", `object`.locationType)
        }

        if(`object`.menuIds != null) {
            jsonGenerator.writeFieldName("menuIds")
            jsonGenerator.writeStartArray()

            `object`.menuIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.menusLabel != null) {
            jsonGenerator.writeStringField("menusLabel", `object`.menusLabel)
        }

        if(`object`.phone != null) {
            jsonGenerator.writeStringField("phone", `object`.phone)
        }

        // Primitive properties have no null state and are written on every call, so an item that
        // was never given a value still emits "isPhoneTracked": false.
        jsonGenerator.writeBooleanField("isPhoneTracked", `object`.phoneTracked)

        if(`object`.productListIds != null) {
            jsonGenerator.writeFieldName("productListIds")
            jsonGenerator.writeStartArray()

            `object`.productListIds?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.productListsLabel != null) {
            jsonGenerator.writeStringField("productListsLabel", `object`.productListsLabel)
        }

        if(`object`.schemaTypes != null) {
            jsonGenerator.writeFieldName("schemaTypes")
            jsonGenerator.writeStartArray()

            `object`.schemaTypes?.forEach {
                if(it != null) {
                    jsonGenerator.writeString(it)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if(`object`.state != null) {
            jsonGenerator.writeStringField("state", `object`.state)
        }

        // A timestamp of 0 is written as 0, which parse reads back as the same value as the
        // default.
        jsonGenerator.writeNumberField("timestamp", `object`.timestamp)

        if(`object`.uberLink != null) {
            jsonGenerator.writeStringField("uberLink", `object`.uberLink)
        }

        if(`object`.uberLinkRaw != null) {
            jsonGenerator.writeStringField("uberLinkRaw", `object`.uberLinkRaw)
        }

        if(`object`.uid != null) {
            jsonGenerator.writeStringField("uid", `object`.uid)
        }

        if(`object`.url != null) {
            jsonGenerator.writeStringField("websiteUrl", `object`.url)
        }

        // Written from the Float property, so the output carries the value already narrowed during
        // parsing, not the source's full double.
        jsonGenerator.writeNumberField("yextDisplayLat", `object`.yextDisplayLat)

        jsonGenerator.writeNumberField("yextDisplayLng", `object`.yextDisplayLng)

        jsonGenerator.writeNumberField("yextRoutableLat", `object`.yextRoutableLat)

        jsonGenerator.writeNumberField("yextRoutableLng", `object`.yextRoutableLng)

        if(`object`.zip != null) {
            jsonGenerator.writeStringField("zip", `object`.zip)
        }

        // Closes only an object this call opened itself, pairing with the writeStartObject() at
        // the top.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
