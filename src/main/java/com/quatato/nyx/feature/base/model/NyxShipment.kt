/*
 * Extends the Shipment model with an optional shipping_method field that holds a
 * NyxShippingMethod, read and written by its own mapper.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.Shipment

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxShipment(
		@JsonField(name = ["shipping_method"])
		var shippingMethod: NyxShippingMethod? = null
) : Shipment()
