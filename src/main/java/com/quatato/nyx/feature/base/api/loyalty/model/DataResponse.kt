/*
 * A generic envelope that pairs a success flag with a payload. When absent from JSON, success
 * stays false and data stays null.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class DataResponse<T : Any>(
        @field:JsonField(name = ["success"])
        var success: Boolean? = false,
        @field:JsonField(name = ["data"])
        var data: T? = null
)
