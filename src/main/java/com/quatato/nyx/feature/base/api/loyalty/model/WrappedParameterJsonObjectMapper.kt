/*
 * Reads and writes WrappedParameter as JSON with Jackson streaming, and hands the nested object to
 * the LoganSquare mapper for Parameter. parse walks the fields of one object and passes each to
 * parseField, which fills only the "parameter" key. serialize writes that key only when the value
 * is non-null, so a null parameter round-trips as an absent key.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `WrappedParameter$$JsonObjectMapper` : JsonMapper<WrappedParameter>() {

    companion object {
        /**
         * Looked up once for the class and shared by every parse and serialize call.
         */
        private val parameterMapper: JsonMapper<Parameter> = LoganSquare.mapperFor(Parameter::class.java)
    }

    /**
     * Returns null unless jp.getCurrentToken() is START_OBJECT, so a JSON null yields null rather than an empty
     * WrappedParameter.
     */
    override fun parse(jp: JsonParser): WrappedParameter? {

        val instance = WrappedParameter()
        // A fresh parser has not read any token yet, so it is moved to the first one.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            // Moves from the field name onto its value before parseField reads it.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any nested value that parseField left unread, such as an unknown key holding
            // an object, so the loop resumes at the next field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: WrappedParameter, fieldName: String?, jp: JsonParser) {
        if ("parameter" == fieldName) {
            instance.parameter = parameterMapper.parse(jp)
        }
    }

    override fun serialize(obj: WrappedParameter, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        if (obj.parameter != null) {
            jg.writeFieldName("parameter")
            parameterMapper.serialize(obj.parameter, jg, true)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }

}
