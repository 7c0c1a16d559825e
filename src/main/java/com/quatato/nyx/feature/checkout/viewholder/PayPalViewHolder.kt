/*
 * Shows the PayPal payment-method row, whose only per-bind state is the selection indicator; a row
 * click posts a PayPalPaymentMethodClickEvent with the clicked view on the default EventBus, so
 * the subscriber, not this holder, decides the selection.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.PayPalPaymentMethodClickEvent
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_paypal_payment_method.*
import org.greenrobot.eventbus.EventBus

internal class PayPalViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        internal fun create(parent: ViewGroup): PayPalViewHolder {
            return PayPalViewHolder(parent.inflate(AppResources.LayoutIds.item_paypal_payment_method))
        }
    }

    /**
     * Only the indicator depends on data; the selected flag is mapped to a visibility through
     * asVisibleWhenTrue, and the rest of the layout stays as inflated.
     */
    internal fun bind(selected: Boolean) {
        selectionIndicatorImage.visibility = selected.asVisibleWhenTrue()
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(PayPalPaymentMethodClickEvent(view!!))
    }
}
