/*
 * Holds one parsed response: the User in data and its Metadata, each left null when the JSON lacks
 * it.
 */
package com.pelverio.olapic.response

import com.bluelinelabs.logansquare.annotation.JsonObject
import com.pelverio.olapic.model.Metadata
import com.pelverio.olapic.model.User

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class UserResponse(
        var metadata: Metadata? = null,
        var data: User? = null
)
