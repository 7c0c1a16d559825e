/*
 * Lists price adjustments and shows nothing until a currency is set. Assigning either the
 * adjustments or the currency refreshes every row. Each row is bound with its adjustment and the
 * current currency.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.homefeed.viewholder.PriceAdjustmentViewHolder
import io.getpivot.demandware.model.PriceAdjustment

class PriceAdjustmentAdapter : RecyclerView.Adapter<PriceAdjustmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createAdjustmentViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: PriceAdjustmentViewHolder, position: Int) = bindAdjustment(holder, position)

    /**
     * Reporting zero rows while currency is null keeps bindAdjustment from reaching currency!!
     * before any currency exists.
     */
    override fun getItemCount() = if (currency == null) 0 else adjustments.size

    var adjustments = listOf<PriceAdjustment>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var currency: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun createAdjustmentViewHolder(parent: ViewGroup, viewType: Int) = PriceAdjustmentViewHolder.FACTORY.create(parent)

    private fun bindAdjustment(holder: PriceAdjustmentViewHolder, position: Int) = holder.bind(adjustments[position], currency!!)
}
