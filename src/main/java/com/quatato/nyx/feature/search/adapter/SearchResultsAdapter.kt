/*
 * Lays out search results as one flat RecyclerView list in this order: an optional header for the
 * query, products with a single related-looks row after the sixth one, and an optional loading
 * footer. The count of each part is recomputed from the fields on every call. getItemViewType,
 * getProduct, getItemCount and the span lookup all derive positions from that same order, so a
 * layout change must be made in all of them together. setItems replaces the data with a full
 * refresh, while setSearchQuery and setShowFooter send single insert, remove and change
 * notifications.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.search.filters.ProductResultViewHolder
import com.quatato.nyx.feature.search.filters.RelatedLooksViewHolder
import com.quatato.nyx.feature.search.filters.SearchHeaderViewHolder
import com.quatato.nyx.feature.search.quickactions.QuickActionsView
import com.pelverio.olapic.model.BaseMediaItem

class SearchResultsAdapter(private val requestManager: GlideRequests,
                           private val quickActionsView: QuickActionsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val products = ArrayList<NyxProduct>()
    private val relatedLooks = ArrayList<BaseMediaItem>()
    private var showFooter = false
    private var searchQuery: String? = null

    /**
     * Products take one span; the header, related-looks and loading rows take two.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (getItemViewType(position) == VIEW_TYPE_PRODUCT) 1 else 2
        }
    }

    init {
        setHasStableIds(true)
    }

    fun setSearchQuery(query: String?) {
        // The header count is taken before and after the update. A header that appears is reported
        // as an insert at 0 and one that vanishes as a remove. The final notifyItemChanged(0) then
        // rebinds whatever row sits at position 0.
        val headerCount = getHeaderCount()
        searchQuery = query

        if (headerCount != getHeaderCount()) {
            if (getHeaderCount() > 0) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

        notifyItemChanged(0)
    }

    fun setShowFooter(value: Boolean) {
        if (showFooter != value) {
            showFooter = value

            if (value) {
                // The footer index equals the number of rows before it. For example, a header, a
                // related-looks row and 10 products put it at 12, both when inserting and before
                // removing.
                notifyItemInserted(getHeaderCount() + getRelatedLooksCount() + products.size)
            } else {
                notifyItemRemoved(getHeaderCount() + getRelatedLooksCount() + products.size)
            }
        }
    }

    // The header is only shown for a non-blank query
    private fun getHeaderCount(): Int {
        return if (searchQuery.isNullOrBlank()) 0 else 1
    }

    private fun getRelatedLooksCount(): Int {
        // The row exists only once at least six products are loaded and there is some related
        // media, so a shorter result list never shows it.
        return if (products.size >= PRODUCT_INDEX_INSERT_RELATED_LOOKS && !relatedLooks.isEmpty()) 1 else 0
    }

    private fun getFooterCount(): Int {
        return if (showFooter) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> SearchHeaderViewHolder.create(parent)
            VIEW_TYPE_PRODUCT -> {
                val viewHolder = ProductResultViewHolder.create(parent, requestManager)
                // Every product row gets long-press handling from the shared QuickActionsView when
                // it is created, not when it is bound.
                quickActionsView.enableLongPress(viewHolder.itemView)
                viewHolder
            }
            VIEW_TYPE_RELATED_LOOKS -> RelatedLooksViewHolder.create(parent, requestManager)
            VIEW_TYPE_LOADING -> LoadingViewHolder.newInstance(parent)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return getHeaderCount() + getRelatedLooksCount() + products.size + getFooterCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder exists only while the query is non-blank, so searchQuery!! is non-null
        // when it is bound.
        when (holder) {
            is SearchHeaderViewHolder -> holder.bind(searchQuery!!)
            is RelatedLooksViewHolder -> holder.bindMediaItems(relatedLooks)
            is ProductResultViewHolder -> holder.bindProduct(getProduct(position))
            is LoadingViewHolder -> holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val headers = getHeaderCount()
        val relatedLooks = getRelatedLooksCount()

        // The related looks row sits after the first PRODUCT_INDEX_INSERT_RELATED_LOOKS products
        return if (position < headers) {
            VIEW_TYPE_HEADER
        } else if (position in (headers + PRODUCT_INDEX_INSERT_RELATED_LOOKS)..(headers + PRODUCT_INDEX_INSERT_RELATED_LOOKS + relatedLooks - 1)) {
            VIEW_TYPE_RELATED_LOOKS
        } else if (position < (headers + relatedLooks + products.size)) {
            VIEW_TYPE_PRODUCT
        } else {
            VIEW_TYPE_LOADING
        }
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> 0
            // Product ids are the hash of the id times ten, computed as Int and then widened; the
            // single rows use the fixed ids 0, 2 and 3.
            VIEW_TYPE_PRODUCT -> (getProduct(position).id.hashCode() * 10).toLong()
            VIEW_TYPE_RELATED_LOOKS -> 2
            VIEW_TYPE_LOADING -> 3
            else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
        }
    }

    fun getProduct(position: Int): NyxProduct {
        val productStartPosition = getHeaderCount() + getRelatedLooksCount()

        // Products after the related looks row are shifted by that row
        val positionOffset = if (position >= (PRODUCT_INDEX_INSERT_RELATED_LOOKS + productStartPosition)) {
            getRelatedLooksCount()
        } else {
            0
        }

        // Example with a header and the related-looks row: position 6 gives products[5], and
        // position 8 reaches the threshold of 8 and gives products[6]. The row type is not checked
        // here, so callers pass only product positions.
        return products[position - getHeaderCount() - positionOffset]
    }

    fun setItems(products: List<NyxProduct>, relatedLooks: List<BaseMediaItem> = emptyList()) {
        this.products.clear()
        // Both lists are copied into the adapter's own ArrayLists, so later changes to the
        // caller's lists are not seen until setItems is called again.
        this.products.addAll(products)

        this.relatedLooks.clear()
        this.relatedLooks.addAll(relatedLooks)

        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PRODUCT = 1
        const val VIEW_TYPE_RELATED_LOOKS = 2
        const val VIEW_TYPE_LOADING = 3

        const val PRODUCT_INDEX_INSERT_RELATED_LOOKS = 6
    }
}
