/*
 * Extends the ShippingMethod model with an optional tracking URL, mapped from the c_trackingURL
 * JSON field.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.ShippingMethod

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxShippingMethod(
		@JsonField(name = ["c_trackingURL"])
		var trackingUrl: String? = null
) : ShippingMethod()
