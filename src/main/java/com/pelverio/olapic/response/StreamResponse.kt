/*
 * Pairs metadata with a single Stream under the JSON keys metadata and data; unlike
 * SearchResponse, it is not Parcelable.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Metadata
import com.pelverio.olapic.model.Stream

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class StreamResponse(
        var metadata: Metadata? = null,
        var data: Stream? = null
)
