/*
 * Carries the msg, status and msgCode strings of a loyalty search reply, each null until parsing
 * sets it. Only the annotated properties are mapped to JSON.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SearchResponse(
        @JsonField(name = arrayOf("msg"))
        var msg: String? = null,
        @JsonField(name = arrayOf("status"))
        var status: String? = null,
        @JsonField(name = arrayOf("msgCode"))
        var msgCode: String? = null
)
