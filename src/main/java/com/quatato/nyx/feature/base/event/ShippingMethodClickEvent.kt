/*
 * Pairs a shipping method with the clicked view as a ClickEvent.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.ShippingMethod

data class ShippingMethodClickEvent(val shippingMethod: ShippingMethod,
                                    override val view: View) : ClickEvent
