package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AppFeedConfiguration$$JsonObjectMapper` : JsonMapper<AppFeedConfiguration>() {

    /**
     * Returns null when the input is not an object. An object without "featured_blocks" keeps the
     * default empty list.
     */
    override fun parse(jsonParser: JsonParser): AppFeedConfiguration? {
        val `object` = AppFeedConfiguration()
        if (jsonParser.e() == null) {
            jsonParser.b()
        }
        if (jsonParser.e() !== JsonToken.START_OBJECT) {
            jsonParser.c()
            return null
        }
        while (jsonParser.b() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.b()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.c()
        }
        return `object`
    }

    override fun parseField(`object`: AppFeedConfiguration, fieldName: String, jsonParser: JsonParser) {
        when (fieldName) {
            "featured_blocks" -> if (jsonParser.e() == JsonToken.START_ARRAY) {
                val collection = ArrayList<Block>()
                while (jsonParser.b() !== JsonToken.END_ARRAY) {
                    val item = blockMapper.parse(jsonParser)
                    collection.add(item)
                }
                // This replaces the previous list rather than appending to it, so repeated keys
                // keep only the last array.
                `object`.featuredBlocks = collection
            } else {
                // The list is non-null, so a missing array becomes an empty one
                `object`.featuredBlocks = ArrayList()
            }
        }
    }

    override fun serialize(`object`: AppFeedConfiguration, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
        val featuredBlocks = `object`.featuredBlocks
        if (featuredBlocks != null) {
            jsonGenerator.a("featured_blocks")
            jsonGenerator.a()
            for (featuredBlock in featuredBlocks) {
                // Null items are skipped, so the written array can be shorter than the list.
                if (featuredBlock != null) {
                    blockMapper.serialize(featuredBlock, jsonGenerator, true)
                }
            }
            jsonGenerator.b()
        }
        if (writeStartAndEnd) {
            jsonGenerator.d()
        }
    }

    companion object {

        /**
         * The Block mapper is resolved once when the companion is initialised and shared by every
         * parse and serialize call.
         */
        private val blockMapper = LoganSquare.mapperFor(Block::class.java)
    }
}
