/*
 * Converts Embedded objects to and from JSON as a LoganSquare JsonMapper, using the Jackson
 * streaming parser and generator. parse checks that the value is an object, then, for each key,
 * moves the parser onto that key's value and passes it to parseField. parseField picks the target
 * property by exact key name and hands nested values to the child mappers held in the companion
 * object. The "media" and "stream" arrays are read element by element. serialize writes back only
 * non-null properties, in alphabetical key order, through the same child mappers.
 */
package com.pelverio.olapic.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by the name "<model class>$$JsonObjectMapper".
class `Embedded$$JsonObjectMapper` : JsonMapper<Embedded>() {
    /**
     * Each child mapper is looked up once and shared by every parse and serialize call. One
     * wrapper mapper serves all four "media:*" keys.
     */
    companion object {
        private val mediaLinksWrapperMapper = LoganSquare.mapperFor(MediaLinksWrapper::class.java)
        private val userMapper = LoganSquare.mapperFor(User::class.java)
        private val categoryMapper = LoganSquare.mapperFor(Category::class.java)
        private val streamMapper = LoganSquare.mapperFor(Stream::class.java)
        private val customerMapper = LoganSquare.mapperFor(Customer::class.java)
        private val mediaItemMapper = LoganSquare.mapperFor(MediaItem::class.java)
    }

    override fun parse(jsonParser: JsonParser): Embedded? {
        val instance = Embedded()

        // At the top of a fresh stream no token has been read yet, so one is pulled. When this
        // mapper is nested, the caller has already placed the parser on the value.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object value, such as an array or a scalar, yields null. skipChildren consumes an
        // array's contents so the caller's stream stays aligned.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName

            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If parseField ignored an unknown key whose value is an object or array, this skips
            // past it. For handled values the parser already sits on a closing token or a scalar,
            // where skipChildren does nothing.
            jsonParser.skipChildren()
        }

        return instance
    }

    /**
     * Expects a non-null instance. A key that matches no branch leaves the object unchanged.
     */
    override fun parseField(`object`: Embedded?, fieldName: String?, jsonParser: JsonParser) {
        if ("category" == fieldName) {
            `object`!!.category = categoryMapper.parse(jsonParser)
        } else if ("customer" == fieldName) {
            `object`!!.customer = customerMapper.parse(jsonParser)
        } else if ("media" == fieldName) {
            // Each nextToken moves onto the next element, and the item mapper consumes it. For
            // example, [{..},{..}] gives a list of 2 and [] gives an empty list. Any non-array
            // value, such as JSON null, sets media to null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<MediaItem>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item = mediaItemMapper.parse(jsonParser)
                    collection.add(item)
                }
                `object`!!.media = collection
            } else {
                `object`!!.media = null
            }
        } else if ("media:photorank" == fieldName) {
            `object`!!.photoRankMedia = mediaLinksWrapperMapper.parse(jsonParser)
        } else if ("media:rated" == fieldName) {
            `object`!!.ratedMedia = mediaLinksWrapperMapper.parse(jsonParser)
        } else if ("media:recent" == fieldName) {
            `object`!!.recentMedia = mediaLinksWrapperMapper.parse(jsonParser)
        } else if ("media:shuffled" == fieldName) {
            `object`!!.shuffledMedia = mediaLinksWrapperMapper.parse(jsonParser)
        } else if ("stream" == fieldName) {
            // Same array handling as "media". A non-array value sets stream to null.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<Stream>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item = streamMapper.parse(jsonParser)
                    collection.add(item)
                }
                `object`!!.stream = collection
            } else {
                `object`!!.stream = null
            }
        } else if ("uploader" == fieldName) {
            `object`!!.uploader = userMapper.parse(jsonParser)
        }
    }

    /**
     * With writeStartAndEnd false, the caller must have opened the enclosing object itself. Child
     * mappers are always called with true, so each nested value is a complete object.
     */
    override fun serialize(`object`: Embedded, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A null property is left out entirely rather than written as JSON null. Parsing the
        // output therefore leaves it at its default of null.
        if (`object`.category != null) {
            jsonGenerator.writeFieldName("category")
            categoryMapper.serialize(`object`.category, jsonGenerator, true)
        }

        if (`object`.customer != null) {
            jsonGenerator.writeFieldName("customer")
            customerMapper.serialize(`object`.customer, jsonGenerator, true)
        }

        if (`object`.media != null) {
            jsonGenerator.writeFieldName("media")
            jsonGenerator.writeStartArray()
            // Null elements are dropped, so a three-element list holding one null writes an array
            // of 2. An empty list still writes [].
            for (mediaItem in `object`.media!!) {
                if (mediaItem != null) {
                    mediaItemMapper.serialize(mediaItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (`object`.photoRankMedia != null) {
            jsonGenerator.writeFieldName("media:photorank")
            mediaLinksWrapperMapper.serialize(`object`.photoRankMedia, jsonGenerator, true)
        }

        if (`object`.ratedMedia != null) {
            jsonGenerator.writeFieldName("media:rated")
            mediaLinksWrapperMapper.serialize(`object`.ratedMedia, jsonGenerator, true)
        }

        if (`object`.recentMedia != null) {
            jsonGenerator.writeFieldName("media:recent")
            mediaLinksWrapperMapper.serialize(`object`.recentMedia, jsonGenerator, true)
        }

        if (`object`.shuffledMedia != null) {
            jsonGenerator.writeFieldName("media:shuffled")
            mediaLinksWrapperMapper.serialize(`object`.shuffledMedia, jsonGenerator, true)
        }

        if (`object`.stream != null) {
            jsonGenerator.writeFieldName("stream")
            jsonGenerator.writeStartArray()
            for (stream in `object`.stream!!) {
                if (stream != null) {
                    streamMapper.serialize(stream, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (`object`.uploader != null) {
            jsonGenerator.writeFieldName("uploader")
            userMapper.serialize(`object`.uploader, jsonGenerator, true)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
