/*
 * Renders the fixed row for adding a new shipping address; it holds no data, and a click on the
 * row only posts an AddAddressClickEvent with the clicked view on the default EventBus, leaving
 * the response to the subscriber.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.AddAddressClickEvent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

class NewAddressViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Registered at construction, so the listener exists even though bind sets nothing.
     */
    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        fun create(parent: ViewGroup): NewAddressViewHolder {
            return NewAddressViewHolder(parent.inflate(AppResources.LayoutIds.item_new_shipping_address))
        }
    }

    fun bind() {
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(AddAddressClickEvent(view!!))
    }
}
