/*
 * Shows the empty-bag row as a horizontal list of featured products, with images loaded through
 * the GlideRequests passed in. The layout manager and the divider are set up once in init, and
 * bind supplies the products.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.adapter.ProductsAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_bag_empty.*

class EmptyBagViewHolder(override val containerView: View, private val requestManager: GlideRequests) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        // Set once per holder, because adding the decoration in bind would stack another divider
        // on every rebind.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(context.getDrawable(BaseResources.DrawableResources.activity_horizontal_margin))
        })
    }

    fun bind(featuredProducts: List<NyxProduct>) {
        // Each bind builds a fresh ProductsAdapter and replaces the old one, so products from an
        // earlier binding are not carried over.
        recyclerView.adapter = ProductsAdapter(requestManager).apply {
            addAll(featuredProducts)
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup, requestManager: GlideRequests): EmptyBagViewHolder {
            return EmptyBagViewHolder(parent.inflate(HomeFeedResources.Layout2.item_bag_empty), requestManager)
        }
    }
}
