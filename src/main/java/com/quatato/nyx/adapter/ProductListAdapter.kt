/*
 * Shows products as swatch cells, highlighting the one whose id equals selectedId, and can append
 * one loading row. Setting products or selectedId rebinds the whole list. Positions below
 * products.size are swatches, and the position after them is the loading row, which is counted
 * only while showLoading is true. Swatches load images through the GlideRequests passed in.
 */
package com.quatato.nyx.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.virtualtryon3.SwatchViewHolder

class ProductListAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var showLoading: Boolean = false
    var products: List<NyxProduct> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids let RecyclerView keep rows matched to products across full rebinds.
        setHasStableIds(true)
    }

    private val loadingCount: Int
        get() {
            // Example: with 5 products and showLoading true, the item count is 6 and position 5 is
            // the loading row.
            return when {
                showLoading -> 1
                else -> 0
            }
        }

    fun getProduct(position: Int): NyxProduct {
        return products[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SWATCH -> SwatchViewHolder.SwatchFactory.create(parent, requestManager)
            TYPE_LOADING -> LoadingViewHolder.newInstance(parent)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return products.size + loadingCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SwatchViewHolder -> getProduct(position).let { holder.bind(it, it.id == selectedId) }
            is LoadingViewHolder -> holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < products.size -> TYPE_SWATCH
            else -> TYPE_LOADING
        }
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // The product id's hash is multiplied by 10 in Int arithmetic and then widened to
            // Long; the loading row always uses 1.
            TYPE_SWATCH -> (getProduct(position).id.hashCode() * 10).toLong()
            TYPE_LOADING -> 1L
            else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
        }
    }

    companion object {
        private val TYPE_SWATCH = 0
        private val TYPE_LOADING = 1
    }
}
