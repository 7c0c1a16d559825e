/*
 * Response shape holding optional metadata and a single Category as data, both null until parsed
 * from JSON.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Category
import com.pelverio.olapic.model.Metadata

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class CategoryResponse(var metadata: Metadata? = null, var data: Category? = null)
