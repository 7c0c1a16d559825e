/*
 * Holds a parsed media list reply: the Data payload under "data" and its Metadata, null when
 * absent.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Data
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class MediaItemsResponse(var metadata: Metadata? = null,
                              var data: Data? = null)
