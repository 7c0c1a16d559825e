/*
 * Shows a block's featured products as a horizontal list inside a home-feed item. The inner
 * RecyclerView gets its layout manager, spacing decoration and adapter once, in init. Because of
 * that, bind only has to replace the adapter's items and the title text, so rebinding a recycled
 * holder keeps the same list setup.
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
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_feed_products.*

internal class ProductsViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Built with the shared Glide requests and first accessed in init, where it is attached to the
    // inner list.
    private val adapter by lazy { ProductsAdapter(requestManager) }

    private var block: Block? = null

    init {
        // Horizontal and not reversed; the layout manager prefetches two items when this nested
        // list scrolls into view.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
            initialPrefetchItemCount = 2
        }
        recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL).apply {
            // Uses the margin drawable as the divider, which adds spacing between neighboring
            // products.
            setDrawable(context.getDrawable(BaseResources.DrawableResources.activity_horizontal_margin))
        })
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    fun bind(block: Block) {
        this.block = block
        // A null product list shows two default-constructed products instead of an empty row.
        adapter.setItems(block.featuredProducts ?: listOf(NyxProduct(), NyxProduct()))

        // Null or blank titles fall back to the default products subtitle string.
        titleText.text = block.title.takeUnless { it.isNullOrBlank() }
                ?: context.getString(BaseResources.Strings.home_feed_item_subtitle_products)
    }

    companion object {
        fun create(parent: ViewGroup, requestManager: GlideRequests): ProductsViewHolder {
            return ProductsViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_products), requestManager)
        }
    }

}
