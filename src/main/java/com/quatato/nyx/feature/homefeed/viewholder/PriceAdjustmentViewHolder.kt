/*
 * Shows one price adjustment as a row with its description and its price formatted for the
 * currency passed to bind.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import io.getpivot.demandware.model.PriceAdjustment

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_price_adjustment.*

class PriceAdjustmentViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(priceAdjustment: PriceAdjustment, currency: String) {
        descriptionText.text = priceAdjustment.itemText
        // The currency comes from the caller rather than from the adjustment, so one holder can
        // format any basket currency; TraditionalPriceFormatter turns the currency and price into
        // the displayed text.
        amountText.text = TraditionalPriceFormatter.format(currency, priceAdjustment.price)
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): PriceAdjustmentViewHolder {
            return PriceAdjustmentViewHolder(parent.inflate(HomeFeedResources.Layout2.item_price_adjustment))
        }
    }
}
