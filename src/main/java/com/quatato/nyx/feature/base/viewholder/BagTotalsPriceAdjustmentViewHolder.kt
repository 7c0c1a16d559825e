/*
 * Binds one price adjustment row of the bag totals list: newInstance inflates the discount line
 * item layout into a holder, and bind fills its label and amount.
 */
package com.quatato.nyx.feature.base.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.util.inflate
import io.getpivot.demandware.model.PriceAdjustment
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_bag_totals_discount_line_item.*
import org.jetbrains.anko.textResource

class BagTotalsPriceAdjustmentViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun newInstance(parent: ViewGroup) =
            BagTotalsPriceAdjustmentViewHolder(parent.inflate(R.layout.item_bag_totals_discount_line_item))
    }

    /**
     * The flag only picks the label, shipping discount or general discount. The amount is always
     * the adjustment's price formatted in the given currency.
     */
    fun bind(priceAdjustment: PriceAdjustment, currency: String, isShippingDiscount: Boolean) {
        descriptionText.textResource =
            when (isShippingDiscount) {
                true -> R.string.checkout_promo_shipping_discount_label
                else -> R.string.checkout_promo_discount_label
            }
        amountText.text = TraditionalPriceFormatter.format(currency, priceAdjustment.price)
    }
}
