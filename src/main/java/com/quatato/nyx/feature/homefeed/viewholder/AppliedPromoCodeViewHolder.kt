/*
 * Shows one coupon already applied to the basket as a list row, with its code and a readable
 * status, and lets the user ask to remove it. FACTORY.create inflates the row and builds the
 * holder, and bind stores the coupon and fills the texts. A delete tap reads that stored coupon
 * and posts a RemoveCouponItemClickEvent on the default EventBus, so removal is left to a
 * subscriber and bind must run before any tap.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.RemoveCouponItemClickEvent
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import io.getpivot.demandware.model.CouponItem

import org.greenrobot.eventbus.EventBus

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_applied_promo_code.*

class AppliedPromoCodeViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Set only in bind, so a delete tap before the first bind throws
    // UninitializedPropertyAccessException. Rebinding a recycled holder overwrites it, so the
    // event carries the coupon of the row currently shown.
    private lateinit var couponItem: CouponItem

    init {
        // The listener is wired once per holder rather than in bind, because the handler reads
        // couponItem when the click runs.
        deleteImage.onClickWithCooldown(this::onClickDelete)
    }

    fun bind(couponItem: CouponItem) {
        this.couponItem = couponItem
        promoCodeText.text = couponItem.code
        // Falls back to the raw status code when no string resource matches: "applied" shows the
        // localized applied text, while an unlisted code such as "foo" yields null and shows "foo"
        // as is.
        statusText.text = getStatusMessageRes(couponItem.statusCode)?.let {
            context.getString(it) ?: couponItem.statusCode
        } ?: couponItem.statusCode
    }

    // Maps a coupon status code to its display string, or null when there is none
    @StringRes
    private fun getStatusMessageRes(statusCode: String): Int? = when (statusCode) {
        "coupon_code_unknown" -> BaseResources.Strings.checkout_coupon_status_coupon_code_unknown
        "coupon_disabled" -> BaseResources.Strings.checkout_coupon_status_coupon_disabled
        "coupon_already_in_basket" -> BaseResources.Strings.checkout_coupon_status_coupon_already_in_basket
        "coupon_code_already_in_basket" -> BaseResources.Strings.checkout_coupon_status_coupon_code_already_in_basket
        "coupon_code_already_redeemed" -> BaseResources.Strings.checkout_coupon_status_coupon_code_already_redeemed
        "redemption_limit_exceeded" -> BaseResources.Strings.checkout_coupon_status_redemption_limit_exceeded
        "timeframe_redemption_limit_exceeded" -> BaseResources.Strings.checkout_coupon_status_timeframe_redemption_limit_exceeded
        "customer_redemption_limit_exceeded" -> BaseResources.Strings.checkout_coupon_status_customer_redemption_limit_exceeded
        "no_active_promotion" -> BaseResources.Strings.checkout_coupon_status_no_active_promotion
        "no_applicable_promotion" -> BaseResources.Strings.checkout_coupon_status_no_applicable_promotion
        "adhoc" -> BaseResources.Strings.checkout_coupon_status_adhoc
        "applied" -> BaseResources.Strings.checkout_coupon_status_applied
        else -> null
    }

    private fun onClickDelete(view: View?) {
        EventBus.getDefault().post(RemoveCouponItemClickEvent(couponItem, view!!))
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): AppliedPromoCodeViewHolder {
            return AppliedPromoCodeViewHolder(parent.inflate(HomeFeedResources.Layout2.item_applied_promo_code))
        }
    }
}
