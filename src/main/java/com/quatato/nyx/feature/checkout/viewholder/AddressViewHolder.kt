/*
 * Shows one saved Address as a selectable row. bind stores the address, renders its formatted text
 * and sets the selection indicator. A row click posts an AddressClickEvent with that address on
 * the default EventBus for a subscriber to handle.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.AddressClickEvent
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import io.getpivot.demandware.model.Address
import io.getpivot.demandware.util.AddressUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_address.*
import org.greenrobot.eventbus.EventBus

internal class AddressViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    /**
     * Assigned in bind and read on click, so bind must run before the row can be clicked.
     */
    private lateinit var address: Address

    /**
     * Attached once per holder; after a rebind the same listener posts whichever address was bound
     * last.
     */
    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        internal fun create(parent: ViewGroup): AddressViewHolder {
            return AddressViewHolder(parent.inflate(AppResources.LayoutIds.item_address))
        }
    }

    internal fun bind(address: Address, selected: Boolean) {
        this.address = address

        addressText.text = AddressUtil.format(address)
        selectionIndicatorImage.visibility = selected.asVisibleWhenTrue()
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(AddressClickEvent(address, view!!))
    }
}
