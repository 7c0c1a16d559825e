/*
 * Fills one saved customer address row and turns its edit, delete and make-default taps into
 * events on the default EventBus, each carrying the tapped view and the address. bind just
 * forwards to bindAddress, which stores the address and reattaches every click listener on each
 * call. Because the listeners read the stored field when they fire, a recycled row always acts on
 * the address bound to it last.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.DeleteAddressClickEvent
import com.quatato.nyx.feature.base.event.EditAddressClickEvent
import com.quatato.nyx.feature.base.event.MakeAddressDefaultClickEvent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CheckableTextView
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import io.getpivot.demandware.model.CustomerAddress
import org.greenrobot.eventbus.EventBus
import com.quatato.nyx.feature.base.util.context

class CustomerAddressViewHolder(override val containerView: View) : BindingViewHolder<CustomerAddress>(containerView) {

    /**
     * Set at the start of each bind and read by the click lambdas at tap time, so it is always
     * assigned before any listener can fire.
     */
    private lateinit var address: CustomerAddress

    companion object Companion {
        fun create(parent: ViewGroup) = CustomerAddressViewHolder(parent.inflate(HomeFeedResources.Layout2.item_customer_address))
    }

    override fun bind(t: CustomerAddress) = bindAddress(t)

    /**
     * For address1 "12 Elm St" with no address2, the street argument becomes "12 Elm St " with a
     * trailing space, and the format string then adds city, state code and postal code.
     */
    fun bindAddress(item: CustomerAddress) {
        address = item

        // The street line joins address1 and address2 (empty when missing)
        containerView.findViewById<TextView>(HomeFeedResources.Id.streetAddress).text =
                context.getString(BaseResources.Strings.address_city_state_zip, "${item.address1} ${item.address2 ?: ""}", item.city, item.stateCode, item.postalCode)

        // And then if this address is currently the preferred one we shouldn't allow it to be set as the default
        val defaultLabel = containerView.findViewById<CheckableTextView>(HomeFeedResources.Id.labelDefault)
        // The check state and the label text both follow isPreferred, so a preferred address shows
        // as checked with the default label.
        defaultLabel.isChecked = item.isPreferred
        defaultLabel.text = getString(if (item.isPreferred) BaseResources.Strings.profile_account_address_default_label
            else BaseResources.Strings.profile_account_address_set_default_label)

        // Click handlers
        containerView.findViewById<Button>(HomeFeedResources.Id.edit).onClickWithCooldown { v ->  EventBus.getDefault().post(EditAddressClickEvent(v!!, address)) }
        containerView.findViewById<Button>(HomeFeedResources.Id.delete).onClickWithCooldown { v -> EventBus.getDefault().post(DeleteAddressClickEvent(v!!, address)) }
        // The test uses item from this bind call, so a tap on a preferred address's label posts
        // nothing, and only a non-preferred address posts MakeAddressDefaultClickEvent.
        containerView.findViewById<CheckableTextView>(HomeFeedResources.Id.labelDefault).onClickWithCooldown { v ->
            if (!item.isPreferred) {
                EventBus.getDefault().post(MakeAddressDefaultClickEvent(v!!, address))
            }
        }
    }
}
