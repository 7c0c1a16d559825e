/*
 * Maps the "meta" field shared by the store responses to and from JSON, passing the Meta object
 * itself to Meta's own mapper. The subclass mappers call parseField and serialize here for their
 * inherited part, so this mapper never runs a parse loop of its own.
 */
package com.pelverio.storelocator.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.pelverio.storelocator.model.Meta

class `BaseStoreResponse$$JsonObjectMapper` : JsonMapper<BaseStoreResponse>() {
    companion object {
        private val mMETAOBJECTMAPPER = LoganSquare.mapperFor(Meta::class.java)
    }

    // BaseStoreResponse is abstract; the subclass mappers create the instances
    override fun parse(jp: JsonParser): BaseStoreResponse? {
        return null;
    }

    override fun parseField(instance: BaseStoreResponse, fieldName: String, jp: JsonParser) {
        // Any field name other than "meta" is ignored here, and the caller's parse loop then skips
        // its value.
        if ("meta" == fieldName) {
            instance.meta = mMETAOBJECTMAPPER.parse(jp)
        }
    }

    override fun serialize(`object`: BaseStoreResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (`object`.meta != null) {
            jgen.writeFieldName("meta")
            mMETAOBJECTMAPPER.serialize(`object`.meta, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
