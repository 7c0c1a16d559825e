/*
 * Maps AppFeedConfiguration to and from a JSON object whose only recognized key,
 * "featured_blocks", holds an array of Block objects. parse walks the fields and hands each value
 * to parseField, which passes every array element to a Block mapper. serialize writes the list
 * back as an array through the same mapper, and other keys are skipped.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AppFeedConfiguration$$JsonObjectMapper` : JsonMapper<AppFeedConfiguration>() {

    override fun parse(jsonParser: JsonParser): AppFeedConfiguration? {
        val `object` = AppFeedConfiguration()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    override fun parseField(`object`: AppFeedConfiguration, fieldName: String, jsonParser: JsonParser) {
        when (fieldName) {
            "featured_blocks" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<Block>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    val item = blockMapper.parse(jsonParser)
                    collection.add(item)
                }
                `object`.featuredBlocks = collection
            } else {
                // The list is non-null, so a missing array becomes an empty one
                `object`.featuredBlocks = ArrayList()
            }
        }
    }

    override fun serialize(`object`: AppFeedConfiguration, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val featuredBlocks = `object`.featuredBlocks
        if (featuredBlocks != null) {
            jsonGenerator.writeFieldName("featured_blocks")
            jsonGenerator.writeStartArray()
            // The field name and the opening bracket are written before the loop, so an empty list
            // still produces "featured_blocks": [].
            for (featuredBlock in featuredBlocks) {
                if (featuredBlock != null) {
                    blockMapper.serialize(featuredBlock, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        /**
         * Looked up once through LoganSquare and shared by parse and serialize across all
         * instances.
         */
        private val blockMapper = LoganSquare.mapperFor(Block::class.java)
    }
}
