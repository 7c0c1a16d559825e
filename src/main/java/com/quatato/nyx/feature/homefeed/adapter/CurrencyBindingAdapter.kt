/*
 * Builds one kind of row holder for product items, each created with the currency and Glide
 * requests given at construction, while binding is left to the base adapter.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.BaseBindingAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.homefeed.viewholder.OrderProductViewHolder
import io.getpivot.demandware.model.ProductItem

class CurrencyBindingAdapter(private val currency: String, private val requestManager: GlideRequests) : BaseBindingAdapter<ProductItem, OrderProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createBindingViewHolder(parent, viewType)

    /**
     * viewType is ignored, so every row gets the same holder kind.
     */
    private fun createBindingViewHolder(parent: ViewGroup, viewType: Int) = OrderProductViewHolder.Factory.create(parent, currency, requestManager)
}
