/*
 * Pairs a CustomerCoupon with ClickEvent's View; data-class equality requires both the coupon and
 * the view to match.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerCoupon

data class UndoRedeemCustomerCouponClickEvent(
        val customerCoupon: CustomerCoupon,
        override val view: View
) : ClickEvent
