/*
 * Lists order-level then shipping-level price adjustments in one RecyclerView, binding each with
 * the shared currency and a shipping flag. Assigning any of the three properties reloads every
 * row, and there are no rows while currency is null.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.viewholder.BagTotalsPriceAdjustmentViewHolder
import io.getpivot.demandware.model.PriceAdjustment

class BagTotalsPriceAdjustmentsAdapter : RecyclerView.Adapter<BagTotalsPriceAdjustmentViewHolder>() {

    var orderPriceAdjustments: List<PriceAdjustment> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var shippingPriceAdjustments: List<PriceAdjustment> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var currency: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BagTotalsPriceAdjustmentViewHolder.newInstance(parent)

    override fun onBindViewHolder(holder: BagTotalsPriceAdjustmentViewHolder, position: Int) {
        // Order adjustments come first, shipping adjustments follow them
        val priceAdjustment = orderPriceAdjustments.getOrNull(position) ?: shippingPriceAdjustments[position - orderPriceAdjustments.size]
        // With two order adjustments, position 2 misses getOrNull above and reads shipping index
        // 0, and this flag is true.
        val shipping = position >= orderPriceAdjustments.size
        // currency!! cannot fail here, because getItemCount returns zero while currency is null.
        holder.bind(priceAdjustment, currency!!, shipping)
    }

    override fun getItemCount() =
            if (currency != null) orderPriceAdjustments.count() + shippingPriceAdjustments.count()
            else 0
}
