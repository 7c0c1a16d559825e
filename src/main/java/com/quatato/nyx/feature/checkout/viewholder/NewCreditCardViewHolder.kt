/*
 * Renders the fixed row for adding a new credit card as a payment method; nothing is bound into
 * it, and a row click posts an AddCreditCardClickEvent with the clicked view on the default
 * EventBus.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.AddCreditCardClickEvent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

internal class NewCreditCardViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The click listener is set once here; it is the holder's only behaviour, since bind has no
     * content to update.
     */
    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        internal fun create(parent: ViewGroup): NewCreditCardViewHolder {
            return NewCreditCardViewHolder(parent.inflate(AppResources.LayoutIds.item_new_credit_card_payment_method))
        }
    }

    internal fun bind() {
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(AddCreditCardClickEvent(view!!))
    }
}
