/*
 * Wraps a loyalty customer reply: a success flag that defaults to false but may be null, and the
 * customer object under "data".
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LoyaltyCustomerResponse(
		@field:JsonField(name = arrayOf("success"))
		var success: Boolean? = false,
		@field:JsonField(name = arrayOf("data"))
		var data: LoyaltyCustomer? = null
)
