/*
 * Shows a bag's price totals (subtotal, shipping, tax and total) in one list row, from either a
 * Basket or an Order. Both bind overloads follow the same order: update the loading spinner and
 * label wording, format each amount with TraditionalPriceFormatter, pass the currency and
 * adjustment lists to a nested adapter, then set the currency notice. The nested RecyclerView is
 * wired up once at construction, so each bind only replaces that adapter's data.
 */
package com.quatato.nyx.feature.base.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.adapter.BagTotalsPriceAdjustmentsAdapter
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter

import io.getpivot.demandware.model.Basket
import io.getpivot.demandware.model.Order

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_bag_totals.*

import org.jetbrains.anko.textResource

class BagTotalsViewHolder(override val containerView: View):
        RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * One adapter per holder, kept across rebinds; each bind overwrites its currency and both
     * adjustment lists.
     */
    private val priceAdjustmentsAdapter = BagTotalsPriceAdjustmentsAdapter()

    /**
     * Lazy, so it is created the first time init reads it.
     */
    private val priceAdjustmentsLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * Runs once per holder, because recycled holders are bound again without being rebuilt.
     */
    init {
        priceAdjustmentsRecyclerView.apply {
            this.layoutManager = priceAdjustmentsLayoutManager
            adapter = priceAdjustmentsAdapter
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): BagTotalsViewHolder {
            return BagTotalsViewHolder(parent.inflate(R.layout.item_bag_totals))
        }
    }

    /**
     * The basket may be null; each missing amount then shows the no_price string instead of a
     * formatted value.
     */
    fun bind(basket: Basket?, loading: Boolean, estimate: Boolean) {
        updateLoadingState(loading, estimate)

        val noPrice = context.getString(R.string.no_price)

        subtotalText.text = basket?.productSubTotal
                ?.let { TraditionalPriceFormatter.format(basket.currency, it) } ?: noPrice

        // Shipping uses the first shipping item's price and falls back to shippingTotal, so a null
        // item price with a shippingTotal of 5.00 shows 5.00. The let block, and its basket!!,
        // runs only when one of those values is non-null, which needs a non-null basket.
        shippingText.text = (basket?.shippingItems?.firstOrNull()?.price ?: basket?.shippingTotal)?.let { TraditionalPriceFormatter.format(basket!!.currency, it) } ?: noPrice

        taxText.text = basket?.taxTotal?.let { TraditionalPriceFormatter.format(basket.currency, it) } ?: noPrice

        totalText.text = basket?.orderTotal?.let { TraditionalPriceFormatter.format(basket.currency, it) } ?: noPrice

        priceAdjustmentsAdapter.apply {
            currency = basket?.currency
            // Null adjustment lists become empty lists, so the adapter never receives null.
            orderPriceAdjustments = basket?.orderPriceAdjustments ?: emptyList()
            // Only the first shipping item's adjustments are listed; any later items are ignored.
            shippingPriceAdjustments = basket?.shippingItems?.firstOrNull()?.priceAdjustments ?: emptyList()
        }

        updatePricesInCurrencyText(basket?.currency)
    }

    /**
     * Unlike the Basket overload, amounts are formatted directly, with no no_price fallback.
     */
    fun bind(order: Order, loading: Boolean, estimate: Boolean) {
        updateLoadingState(loading, estimate)

        subtotalText.text = TraditionalPriceFormatter.format(order.currency, order.productSubTotal)

        shippingText.text = TraditionalPriceFormatter.format(order.currency, order.shippingTotal)

        taxText.text = TraditionalPriceFormatter.format(order.currency, order.taxTotal)

        totalText.text = TraditionalPriceFormatter.format(order.currency, order.orderTotal)

        priceAdjustmentsAdapter.apply {
            currency = order.currency
            orderPriceAdjustments = order.orderPriceAdjustments ?: emptyList()
            shippingPriceAdjustments = order.shippingItems?.firstOrNull()?.priceAdjustments ?: emptyList()
        }

        updatePricesInCurrencyText(order.currency)
    }

    private fun updateLoadingState(loading: Boolean, estimate: Boolean) {
        if (loading) {
            totalsProgress.animateVisible()
            // reset() exists on AnimatedVectorDrawable only from API 23, so older devices just
            // call start().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (totalsProgressImage.drawable as AnimatedVectorDrawable).reset()
            }
            (totalsProgressImage.drawable as AnimatedVectorDrawable).start()
        } else {
            totalsProgress.animateGone()
        }

        // Estimate mode swaps the shipping and total labels for their estimated wording; the
        // amounts themselves are unchanged.
        if (estimate) {
            shippingLabelText.textResource = R.string.checkout_estimated_shipping
            totalLabelText.textResource = R.string.checkout_estimated_total
        } else {
            shippingLabelText.textResource = R.string.checkout_shipping
            totalLabelText.textResource = R.string.checkout_total
        }
    }

    /**
     * Only CAD and USD get a notice; any other code or null clears the text, so a recycled row
     * keeps no old notice.
     */
    private fun updatePricesInCurrencyText(currency: String?) {
        when (currency) {
            "CAD" -> pricesAreInCurrencyText.setText(R.string.bag_prices_are_in_cad)
            "USD" -> pricesAreInCurrencyText.setText(R.string.bag_prices_are_in_usd)
            else  -> pricesAreInCurrencyText.text = null
        }
    }

}
