/*
 * Holds a parsed single media item reply: the MediaItem under "data" plus Metadata, each null if
 * missing.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class MediaItemResponse(
        var metadata: Metadata? = null,
        var data: MediaItem? = null
)
