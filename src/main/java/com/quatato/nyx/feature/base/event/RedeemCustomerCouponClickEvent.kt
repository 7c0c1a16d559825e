/*
 * Pairs a CustomerCoupon from the loyalty API model with the clicked View.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerCoupon

data class RedeemCustomerCouponClickEvent(val customerCoupon: CustomerCoupon, override val view: View) : ClickEvent
