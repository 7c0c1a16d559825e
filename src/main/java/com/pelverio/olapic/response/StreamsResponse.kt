/*
 * Pairs metadata with a Data payload under the JSON keys metadata and data; it has no Parcel
 * support.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Data
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class StreamsResponse(
        var metadata: Metadata? = null,
        var data: Data? = null
)
