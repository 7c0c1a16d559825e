package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `WrappedParameter$$JsonObjectMapper` : JsonMapper<WrappedParameter>() {

    companion object {
        private val parameterMapper: JsonMapper<Parameter> = LoganSquare.mapperFor(Parameter::class.java)
    }

    /**
     * Returns null unless jp.e() is START_OBJECT, so a JSON null yields null rather than an empty
     * WrappedParameter.
     */
    override fun parse(jp: JsonParser): WrappedParameter? {

        val instance = WrappedParameter()
        if (jp.e() == null) {
            jp.b()
        }
        if (jp.e() != JsonToken.START_OBJECT) {
            jp.c()
            return null
        }
        while (jp.b() != JsonToken.END_OBJECT) {
            val fieldName = jp.f()
            jp.b()
            parseField(instance, fieldName, jp)
            jp.c()
        }
        return instance
    }

    /**
     * Any field name other than "parameter" leaves instance unchanged, so extra keys in the
     * payload do not fail parsing.
     */
    override fun parseField(instance: WrappedParameter, fieldName: String?, jp: JsonParser) {
        if ("parameter" == fieldName) {
            instance.parameter = parameterMapper.parse(jp)
        }
    }

    override fun serialize(obj: WrappedParameter, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.c()
        }
        // A null parameter is omitted from the output instead of being written as JSON null.
        if (obj.parameter != null) {
            jg.a("parameter")
            parameterMapper.serialize(obj.parameter, jg, true)
        }
        if (writeStartAndEnd) {
            jg.d()
        }
    }

}
