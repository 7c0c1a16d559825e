/*
 * Maps NyxProductResult to and from JSON. The data array becomes a list of NyxProduct through the
 * NyxProduct mapper, and every other field goes to the mapper registered for ProductResult. parse
 * walks the object key by key and delegates each value to parseField. serialize writes the data
 * array first, then asks the parent mapper to add its fields into the same object.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.api.result.ProductResult

/**
 * Type adapter for [NyxProductResult].
 */
class `NyxProductResult$$JsonObjectMapper` : JsonMapper<NyxProductResult>() {

    override fun parse(jsonParser: JsonParser): NyxProductResult? {
        val instance: NyxProductResult = NyxProductResult()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * When data is not an array, for example a JSON null or an object, nyxData becomes an empty
     * list instead of null. An object under data is then skipped by the skipChildren call in
     * parse.
     */
    override fun parseField(instance: NyxProductResult, fieldName: String?, jsonParser: JsonParser) {
        if ("data" == fieldName) {
            if (jsonParser.getCurrentToken() === JsonToken.START_ARRAY) {
                val list: ArrayList<NyxProduct> = ArrayList<NyxProduct>()
                // Each element is parsed by the NyxProduct mapper, which leaves the parser on the
                // element's end token. The next nextToken therefore reaches the following element
                // or the closing bracket.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(COM_QUATATO_NYX_FEATURE_BASE_MODEL_NYXPRODUCT__JSONOBJECTMAPPER.parse(jsonParser))
                }
                instance.nyxData = list
            } else {
                instance.nyxData = ArrayList<NyxProduct>()
            }
        } else {
            PARENT_OBJECT_MAPPER.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: NyxProductResult, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lnyxData: List<NyxProduct>? = `object`.nyxData
        if (lnyxData != null) {
            jsonGenerator.writeFieldName("data")
            jsonGenerator.writeStartArray()
            for (lnyxDataElement in lnyxData) {
                // Null entries are dropped, so a list holding two products and a null is written
                // as an array of two objects.
                if (lnyxDataElement != null) {
                    COM_QUATATO_NYX_FEATURE_BASE_MODEL_NYXPRODUCT__JSONOBJECTMAPPER.serialize(
                        lnyxDataElement,
                        jsonGenerator,
                        true
                    )
                }
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false keeps the parent mapper from opening a second object, so its fields follow
        // data inside the same object.
        PARENT_OBJECT_MAPPER.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Both mappers are looked up once and reused by every call.
     */
    companion object {

        private val PARENT_OBJECT_MAPPER = LoganSquare.mapperFor(ProductResult::class.java)

        private val COM_QUATATO_NYX_FEATURE_BASE_MODEL_NYXPRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(NyxProduct::class.java)
    }
}
