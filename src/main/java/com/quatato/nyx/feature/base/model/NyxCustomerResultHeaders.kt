/*
 * Holds one optional string read from and written to the JSON key "Authorization". Only annotated
 * properties take part in mapping.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxCustomerResultHeaders(
        @JsonField(name = arrayOf("Authorization")) var authorization: String? = null
)
