/*
 * Gives the BaseCondition interface a JSON mapper: parse always returns null and parseField
 * ignores its input, while serialize emits only an empty object or nothing.
 */
package com.pelverio.olapic.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser

@Suppress("unused")
class `BaseCondition$$JsonObjectMapper` : JsonMapper<BaseCondition>() {

    // The interface has no JSON fields of its own and cannot be instantiated
    override fun parse(jp: JsonParser): BaseCondition? {
        return null
    }

    override fun parseField(BaseCondition: BaseCondition?, fieldName: String, jp: JsonParser) {

    }

    /**
     * Writes {} when writeStartAndEnd is true and nothing at all when it is false.
     */
    override fun serialize(`object`: BaseCondition, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
