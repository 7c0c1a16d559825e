/*
 * Converts Block to and from JSON for LoganSquare using the Jackson streaming API. parse walks one
 * JSON object token by token and hands each key and its value to parseField, which fills the
 * matching Block property and ignores unknown keys. The nested gallery object goes to a Gallery
 * mapper that each mapper instance looks up once. serialize writes the same keys back but omits
 * every null property, so a null property and an absent key read back the same way.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `Block$$JsonObjectMapper` : JsonMapper<Block>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Block? {
        // The instance is created before the token check, but it is discarded when the input is
        // not an object.
        val instance = Block()
        // A parser that has not been advanced yet has no current token, so this steps once onto
        // the first token. A parser already positioned mid-stream, for example by an enclosing
        // mapper, keeps its place.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any non-object value, including JSON null, is skipped whole and yields null rather than
        // an empty Block.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            // Moves from the key onto its value, which is where parseField expects the parser to
            // sit.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any object or array value that parseField left unread, such as one under an
            // unknown key, so the next pass starts at a key. After a scalar or a fully read array
            // this does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(block: Block, fieldName: String?, jsonParser: JsonParser) {
        if ("content_id".equals(fieldName)) {
            block.contentId = jsonParser.getValueAsString(null)
        } else if ("content_ids".equals(fieldName)) {
            // Only a JSON array builds a list; null or a scalar leaves contentIds null, while []
            // gives an empty list rather than null.
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    // Each element is read as a string, so a number such as 42 becomes "42".
                    list.add(jsonParser.getValueAsString(null))
                }
                block.contentIds = list
            } else {
                block.contentIds = null
            }
        } else if ("folder_id".equals(fieldName)) {
            block.folderId = jsonParser.getValueAsString(null)
        } else if ("gallery".equals(fieldName)) {
            block.gallery = galleryMapper.parse(jsonParser)
        } else if ("product_ids".equals(fieldName)) {
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString(null))
                }
                block.productIds = list
            } else {
                block.productIds = null
            }
        } else if ("type".equals(fieldName)) {
            block.type = jsonParser.getValueAsString(null)
        } else if ("use_recommended".equals(fieldName)) {
            // JSON null maps to null; other tokens go through Jackson's boolean coercion, so true
            // or 1 gives true and most other values give false.
            block.useRecommended = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("video_ids".equals(fieldName)) {
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString(null))
                }
                block.videoIds = list
            } else {
                block.videoIds = null
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Block, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets the caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.contentId != null) {
            jsonGenerator.writeStringField("content_id", `object`.contentId)
        }
        val list = `object`.contentIds
        if (list != null) {
            jsonGenerator.writeFieldName("content_ids")
            jsonGenerator.writeStartArray()
            for (s in list) {
                // Null elements are dropped, so a list of "a" and null writes as ["a"].
                if (s != null) {
                    jsonGenerator.writeString(s)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.folderId != null) {
            jsonGenerator.writeStringField("folder_id", `object`.folderId)
        }
        if (`object`.gallery != null) {
            jsonGenerator.writeFieldName("gallery")
            // Passing true makes the Gallery mapper open and close its own nested object after the
            // key.
            galleryMapper.serialize(`object`.gallery, jsonGenerator, true)
        }
        val list2 = `object`.productIds
        if (list2 != null) {
            jsonGenerator.writeFieldName("product_ids")
            jsonGenerator.writeStartArray()
            for (s2 in list2) {
                if (s2 != null) {
                    jsonGenerator.writeString(s2)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.type != null) {
            jsonGenerator.writeStringField("type", `object`.type)
        }
        if (`object`.useRecommended != null) {
            jsonGenerator.writeBooleanField("use_recommended", (`object`.useRecommended!!))
        }
        val list3 = `object`.videoIds
        if (list3 != null) {
            jsonGenerator.writeFieldName("video_ids")
            jsonGenerator.writeStartArray()
            for (s3 in list3) {
                if (s3 != null) {
                    jsonGenerator.writeString(s3)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * This is resolved when the mapper is constructed, so every parse and serialize call reuses
     * the same Gallery mapper.
     */
    private val galleryMapper: JsonMapper<Gallery> = LoganSquare.mapperFor(Gallery::class.java)
}
