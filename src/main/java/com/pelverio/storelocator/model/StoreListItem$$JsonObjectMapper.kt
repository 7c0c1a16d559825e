package com.pelverio.storelocator.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `StoreListItem$$JsonObjectMapper` : JsonMapper<StoreListItem>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): StoreListItem? {
        // Starts from all defaults, so any key absent from the input keeps its default. That is
        // null for strings and lists, 0 for timestamp and coordinates, and false for phoneTracked.
        val instance = StoreListItem()

        if (jsonParser.e() == null) {
            jsonParser.b()
        }

        // Input that is not a JSON object at this point, such as an array or a literal, gives null
        // instead of an item. Callers must handle a null result.
        if (jsonParser.e() != JsonToken.START_OBJECT) {
            jsonParser.c()
            return null
        }

        jsonParser.apply {
            // Each iteration handles one key. The name is taken before the second b() call, so
            // parseField receives the token after it. c() runs after every field, including keys
            // that parseField does not recognise.
            while (b() !== JsonToken.END_OBJECT) {
                val fieldName = f()
                b()
                parseField(instance, fieldName, jsonParser)
                c()
            }
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: StoreListItem, fieldName: String?, jsonParser: JsonParser) {
        // Matching is exact and case-sensitive. Unknown keys hit no branch and leave the instance
        // unchanged, so extra fields in the input are tolerated. Coordinates are narrowed with
        // toFloat(), which keeps only about seven significant digits: 32.7767123456 ends up near
        // 32.77671.
        when(fieldName) {
            "accountId" -> instance.accountId = jsonParser.a(null as String?)
            "address" -> instance.address = jsonParser.a(null as String?)
            "bioListIds" -> {
                // Any value other than an array, such as JSON null, sets the list to null. An
                // empty array gives an empty list, not null. Every list field below follows the
                // same rule.
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.bioListIds = collection
                } else {
                    instance.bioListIds = null
                }
            }
            "bioListsLabel" -> instance.bioListsLabel = jsonParser.a(null as String?)
            "categoryIds" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.categoryIds = collection
                } else {
                    instance.categoryIds = null
                }
            }
            "city" -> instance.city = jsonParser.a(null as String?)
            "countryCode" -> instance.countryCode = jsonParser.a(null as String?)
            "eventListIds" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.eventListIds = collection
                } else {
                    instance.eventListIds = null
                }
            }
            "eventListsLabel" -> instance.eventListsLabel = jsonParser.a(null as String?)
            "featuredMessage" -> instance.featuredMessage = jsonParser.a(null as String?)
            "folderId" -> instance.folderId = jsonParser.a(null as String?)
            "hours" -> instance.hours = jsonParser.a(null as String?)
            "id" -> instance.id = jsonParser.a(null as String?)
            "isoRegionCode" -> instance.isoRegionCode = jsonParser.a(null as String?)
            "labelIds" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.labelIds = collection
                } else {
                    instance.labelIds = null
                }
            }
            "language" -> instance.language = jsonParser.a(null as String?)
            "locationName" -> instance.locationName = jsonParser.a(null as String?)
            "locationType" -> instance.locationType = jsonParser.a(null as String?)
            "menuIds" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.menuIds = collection
                } else {
                    instance.menuIds = null
                }
            }
            "menusLabel" -> instance.menusLabel = jsonParser.a(null as String?)
            "phone" -> instance.phone = jsonParser.a(null as String?)
            "isPhoneTracked" -> instance.phoneTracked = jsonParser.q()
            "productListIds" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.productListIds = collection
                } else {
                    instance.productListIds = null
                }
            }
            "productListsLabel" -> instance.productListsLabel = jsonParser.a(null as String?)
            "schemaTypes" -> {
                if (jsonParser.e() == JsonToken.START_ARRAY) {
                    val collection = ArrayList<String>()
                    while (jsonParser.b() !== JsonToken.END_ARRAY) {
                        collection.add(jsonParser.a(null as String?))
                    }
                    instance.schemaTypes = collection
                } else {
                    instance.schemaTypes = null
                }
            }
            "state" -> instance.state = jsonParser.a(null as String?)
            "timestamp" -> instance.timestamp = jsonParser.o()
            "uberLink" -> instance.uberLink = jsonParser.a(null as String?)
            "uberLinkRaw" -> instance.uberLinkRaw = jsonParser.a(null as String?)
            "uid" -> instance.uid = jsonParser.a(null as String?)
            "websiteUrl" -> instance.url = jsonParser.a(null as String?)
            "yextDisplayLat" -> instance.yextDisplayLat = jsonParser.p().toFloat()
            "yextDisplayLng" -> instance.yextDisplayLng = jsonParser.p().toFloat()
            "yextRoutableLat" -> instance.yextRoutableLat = jsonParser.p().toFloat()
            "yextRoutableLng" -> instance.yextRoutableLng = jsonParser.p().toFloat()
            "zip" -> instance.zip = jsonParser.a(null as String?)
        }
    }

    /**
     * With writeStartAndEnd false, c() and d() are skipped. This lets a caller write these fields
     * into an object it has already opened and will close itself.
     */
    @Throws(IOException::class)
    override fun serialize(`object`: StoreListItem, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }

        // Null string properties are left out entirely rather than written as JSON null. Parsing
        // the output leaves those keys at their null default, so the round trip matches.
        if(`object`.accountId != null) {
            jsonGenerator.a("accountId", `object`.accountId)
        }

        if(`object`.address != null) {
            jsonGenerator.a("address", `object`.address)
        }

        // A null list is left out, while an empty list is written as an empty array, so the two
        // stay apart when parsed back. Null elements are skipped, so the written array can be
        // shorter than the list.
        if(`object`.bioListIds != null) {
            jsonGenerator.a("bioListIds")
            jsonGenerator.a()

            `object`.bioListIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.bioListsLabel != null) {
            jsonGenerator.a("bioListsLabel", `object`.bioListsLabel)
        }

        if(`object`.categoryIds != null) {
            jsonGenerator.a("categoryIds")
            jsonGenerator.a()

            `object`.categoryIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.city != null) {
            jsonGenerator.a("city", `object`.city)
        }

        if(`object`.countryCode != null) {
            jsonGenerator.a("countryCode", `object`.countryCode)
        }

        if(`object`.eventListIds != null) {
            jsonGenerator.a("eventListIds")
            jsonGenerator.a()

            `object`.eventListIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.eventListsLabel != null) {
            jsonGenerator.a("eventListsLabel", `object`.eventListsLabel)
        }

        if(`object`.featuredMessage != null) {
            jsonGenerator.a("featuredMessage", `object`.featuredMessage)
        }

        if(`object`.folderId != null) {
            jsonGenerator.a("folderId", `object`.folderId)
        }

        if(`object`.hours != null) {
            jsonGenerator.a("hours", `object`.hours)
        }

        if(`object`.id != null) {
            jsonGenerator.a("id", `object`.id)
        }

        if(`object`.isoRegionCode != null) {
            jsonGenerator.a("isoRegionCode", `object`.isoRegionCode)
        }

        if(`object`.labelIds != null) {
            jsonGenerator.a("labelIds")
            jsonGenerator.a()

            `object`.labelIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.language != null) {
            jsonGenerator.a("language", `object`.language)
        }

        if(`object`.locationName != null) {
            jsonGenerator.a("locationName", `object`.locationName)
        }

        if(`object`.locationType != null) {
            jsonGenerator.a("locationType", `object`.locationType)
        }

        if(`object`.menuIds != null) {
            jsonGenerator.a("menuIds")
            jsonGenerator.a()

            `object`.menuIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.menusLabel != null) {
            jsonGenerator.a("menusLabel", `object`.menusLabel)
        }

        if(`object`.phone != null) {
            jsonGenerator.a("phone", `object`.phone)
        }

        // Primitive fields have no null state and are always written, false and 0 included.
        jsonGenerator.a("isPhoneTracked", `object`.phoneTracked)

        if(`object`.productListIds != null) {
            jsonGenerator.a("productListIds")
            jsonGenerator.a()

            `object`.productListIds?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.productListsLabel != null) {
            jsonGenerator.a("productListsLabel", `object`.productListsLabel)
        }

        if(`object`.schemaTypes != null) {
            jsonGenerator.a("schemaTypes")
            jsonGenerator.a()

            `object`.schemaTypes?.forEach {
                if(it != null) {
                    jsonGenerator.b(it)
                }
            }

            jsonGenerator.b()
        }

        if(`object`.state != null) {
            jsonGenerator.a("state", `object`.state)
        }

        jsonGenerator.a("timestamp", `object`.timestamp)

        if(`object`.uberLink != null) {
            jsonGenerator.a("uberLink", `object`.uberLink)
        }

        if(`object`.uberLinkRaw != null) {
            jsonGenerator.a("uberLinkRaw", `object`.uberLinkRaw)
        }

        if(`object`.uid != null) {
            jsonGenerator.a("uid", `object`.uid)
        }

        if(`object`.url != null) {
            jsonGenerator.a("websiteUrl", `object`.url)
        }

        // Coordinates are always written, so an item with no coordinates goes out as 0. That
        // parses back as 0, not as a missing value.
        jsonGenerator.a("yextDisplayLat", `object`.yextDisplayLat)

        jsonGenerator.a("yextDisplayLng", `object`.yextDisplayLng)

        jsonGenerator.a("yextRoutableLat", `object`.yextRoutableLat)

        jsonGenerator.a("yextRoutableLng", `object`.yextRoutableLng)

        if(`object`.zip != null) {
            jsonGenerator.a("zip", `object`.zip)
        }

        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }
}
