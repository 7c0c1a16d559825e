/*
 * Shows one basket shipping method as a selectable row. bind stores the method, renders its name
 * and its price in the basket currency, and marks it selected when a basket shipment uses it. A
 * row click posts a ShippingMethodClickEvent with the stored method on the default EventBus.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.ShippingMethodClickEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import io.getpivot.demandware.model.ShippingMethod
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_shipping_method.*
import org.greenrobot.eventbus.EventBus

internal class ShippingMethodViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    /**
     * Assigned in bind and read on click, so bind must run first.
     */
    private lateinit var shippingMethod: ShippingMethod

    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        internal fun create(parent: ViewGroup): ShippingMethodViewHolder {
            return ShippingMethodViewHolder(parent.inflate(AppResources.LayoutIds.item_shipping_method))
        }
    }

    internal fun bind(basket: NyxBasket, shippingMethod: ShippingMethod) {
        this.shippingMethod = shippingMethod

        shippingMethodNameText.text = shippingMethod.name
        shippingMethodPriceText.text = TraditionalPriceFormatter.format(basket.currency, shippingMethod.price)
        // Selection is read from the basket, not passed in: each shipment's method id is collected
        // (null where a shipment has none), and the row is selected if any equals this id, so
        // shipments using "std" and "express" mark both rows.
        selectionIndicatorImage.visibility = basket.shipments.map { it.shippingMethod?.id }
                .contains(shippingMethod.id).asVisibleWhenTrue()
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(ShippingMethodClickEvent(shippingMethod, view!!))
    }
}
