/*
 * Shows NyxProduct rows through a single view type, each bound by VirtualTryOnProductViewHolder.
 * Assigning products replaces the list and refreshes every row.
 */
package com.quatato.nyx.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.virtualtryon3.VirtualTryOnProductViewHolder

class ProductAdapter(private val glideRequests: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        setHasStableIds(true)
    }

    var products: List<NyxProduct> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VirtualTryOnProductViewHolder.create(parent, glideRequests)

    override fun getItemCount(): Int = products.size

    /**
     * The cast holds because onCreateViewHolder only creates VirtualTryOnProductViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder as VirtualTryOnProductViewHolder).bindProduct(products[position])

    /**
     * The product id's hash is multiplied as an Int before widening to Long. For example, hash 5
     * gives id 50.
     */
    override fun getItemId(position: Int): Long = products[position].id.hashCode().times(10).toLong()

    override fun getItemViewType(position: Int): Int = 0

    companion object {
    }
}
