package com.quatato.nyx.feature.base.event

import android.view.View
import io.getpivot.demandware.model.CouponItem

/**
 * Class representing a remove coupon item click event.
 */
data class RemoveCouponItemClickEvent(val couponItem: CouponItem,
                                      override val view: View) : ClickEvent
