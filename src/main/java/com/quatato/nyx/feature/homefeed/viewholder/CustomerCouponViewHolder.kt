/*
 * Shows a loyalty coupon owned by the customer in the bag list, with its reward name, an optional
 * redeem-by date and a toggle whose checked state says whether the basket already holds that
 * coupon. bind stores the basket and coupon and sets the toggle, and a tap then posts either a
 * redeem or an undo event on the default EventBus, leaving the basket change to a subscriber.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerCoupon
import com.quatato.nyx.feature.base.event.RedeemCustomerCouponClickEvent
import com.quatato.nyx.feature.base.event.UndoRedeemCustomerCouponClickEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import org.greenrobot.eventbus.EventBus

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_bag_customer_coupon.*

class CustomerCouponViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var basket: NyxBasket? = null
    // Stays null until bind runs, and the click handler asserts it is non-null, so a tap needs a
    // prior bind.
    private var customerCoupon: CustomerCoupon? = null

    init {
        redeemButton.onClickWithCooldown(this::onClickRedeem)
    }

    fun bind(basket: NyxBasket, customerCoupon: CustomerCoupon) {
        this.basket = basket
        this.customerCoupon = customerCoupon
        nameText.text = customerCoupon.reward?.name
        // With no expiration date the text is set to null and the row shows nothing; otherwise the
        // date is formatted numerically with the year and placed into the redeem-by string.
        redeemByText.text = customerCoupon.expirationDate?.time?.let { time ->
            context.getString(BaseResources.Strings.bag_customer_coupon_redeem_by_date,
                    DateUtils.formatDateTime(context, time, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_YEAR))
        }

        // Checked when some basket coupon item has the same code, and unchecked when couponItems
        // is null.
        redeemButton.isChecked = basket.couponItems?.firstOrNull { it.code == customerCoupon.code } != null
    }

    private fun onClickRedeem(view: View?) {
        // Reads the toggle's state when the handler runs: checked posts a redeem event, unchecked
        // posts an undo event.
        if (redeemButton.isChecked) {
            EventBus.getDefault().post(RedeemCustomerCouponClickEvent(customerCoupon!!, view!!))
        } else {
            EventBus.getDefault().post(UndoRedeemCustomerCouponClickEvent(customerCoupon!!, view!!))
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): CustomerCouponViewHolder {
            return CustomerCouponViewHolder(parent.inflate(HomeFeedResources.Layout2.item_bag_customer_coupon))
        }
    }
}
