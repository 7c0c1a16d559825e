/*
 * Pairs response headers with the customer decoded from the JSON "body" key; both stay null until
 * filled.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxCustomerResult(
    @JsonField(name = arrayOf("headers"))
    var headers: NyxCustomerResultHeaders? = null,
    @JsonField(name = arrayOf("body"))
    var customer: NyxCustomer? = null
)
