/*
 * Search results list with an optional query header, product rows and an optional loading footer.
 * setData replaces the products and the UPC-to-layers map together. A row's product is found by
 * subtracting headerCount from its position, and its layers come from placements keyed by the
 * product's upc. The view type encodes the placement count, so rows with different layer counts
 * are never recycled into each other.
 */
package com.quatato.nyx.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.search.filters.SearchHeaderViewHolder
import com.quatato.nyx.makeup.NyxMakeupLayer
import com.quatato.nyx.virtualtryon3.AppliedProductViewHolder

class SearchAdapter(private val glideRequests: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    private var query: String? = null
    /**
     * A null or blank query hides the header.
     */
    private val headerCount get(): Int = if (query.isNullOrBlank()) 0 else 1

    private var hasFooter = false
    private val footerCount get(): Int = if (hasFooter) 1 else 0

    private val products = mutableListOf<NyxProduct>()

    private var placements = mapOf<String, List<NyxMakeupLayer>>()

    /**
     * Any type other than header or footer is a product row, whatever its placement count.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SearchAdapter.VIEW_TYPE_HEADER -> SearchHeaderViewHolder.create(parent)
        SearchAdapter.VIEW_TYPE_FOOTER -> LoadingViewHolder.newInstance(parent)
        else -> AppliedProductViewHolder.create(parent, glideRequests)
    }

    override fun getItemCount(): Int = headerCount + products.size + footerCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // query!! holds because a header row exists only when query is non-blank.
        when (holder) {
            is SearchHeaderViewHolder -> holder.bind(query!!)
            is AppliedProductViewHolder -> holder.bind(getProductAt(position), getPlacementsFor(position))
            is LoadingViewHolder -> holder.bind()
        }
    }

    // Product rows get a separate view type per number of placements.
    override fun getItemViewType(position: Int): Int =
            if (position < headerCount) {
                VIEW_TYPE_HEADER
            } else if (position < headerCount + products.size) {
                // For example, two layers give type 20. Multiples of 10 never equal the header
                // type 1 or the footer type 2.
                getPlacementsFor(position).size * 10
            } else {
                VIEW_TYPE_FOOTER
            }

    /**
     * The header and footer get the fixed ids 1 and 2, and products get their id hash times 10.
     */
    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        VIEW_TYPE_HEADER -> 1
        VIEW_TYPE_FOOTER -> 2
        else -> getProductAt(position).id.hashCode().times(10).toLong()
    }

    fun getProductAt(position: Int): NyxProduct = products[position - headerCount]
    /**
     * A product whose upc has no entry gets an empty list, and so view type 0.
     */
    fun getPlacementsFor(position: Int): List<NyxMakeupLayer> = placements[getProductAt(position).upc] ?: emptyList()

    fun setData(products: List<NyxProduct>, placements: Map<String, List<NyxMakeupLayer>>) {
        // Products are copied into the adapter's own list, so later changes to the caller's list
        // don't appear. The placements map is held by reference.
        this.products.clear()
        this.products.addAll(products)
        this.placements = placements

        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_FOOTER = 2
    }
}
