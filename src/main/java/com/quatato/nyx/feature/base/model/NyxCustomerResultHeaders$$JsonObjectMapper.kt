package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Only the "Authorization" key is read or written; any other key in the input is ignored.
 */
class `NyxCustomerResultHeaders$$JsonObjectMapper` : JsonMapper<NyxCustomerResultHeaders>() {
    override fun parse(reader: JsonParser): NyxCustomerResultHeaders? {
        var header: NyxCustomerResultHeaders? = null
        if (reader.e() == null) reader.b()
        var token = reader.e()

        // Input that does not start an object returns null, not an empty instance.
        if (token == JsonToken.START_OBJECT) {
            header = NyxCustomerResultHeaders()
            while (reader.b() != JsonToken.END_OBJECT) {
                val name = reader.f()
                reader.b()
                parseField(header, name, reader)
                reader.c()
            }
        } else {
            reader.c()
        }
        return header
    }

    override fun parseField(instance: NyxCustomerResultHeaders, fieldName: String?, reader: JsonParser) {
        when (fieldName) {
            "Authorization" -> instance.authorization = reader.a(null as String?)
        }
    }

    override fun serialize(`object`: NyxCustomerResultHeaders, generator: JsonGenerator, commit: Boolean) {
        if (commit) generator.c()

        // A null authorization leaves the key out instead of writing a JSON null.
        `object`.authorization?.let { generator.a("Authorization", it) }

        if (commit) generator.d()
    }
}
