/*
 * Response shape with optional metadata and data parts, both null until the JSON mapper fills
 * them.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Data
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class CategoriesResponse(var metadata: Metadata? = null, var data: Data? = null)
