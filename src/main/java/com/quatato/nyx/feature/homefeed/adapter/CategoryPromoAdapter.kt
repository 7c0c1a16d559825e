/*
 * Shows one grid list made of an optional header text, then the categories, then the promos, then
 * an optional loading row. The three data setters replace their data and refresh the whole list,
 * while setLoadingMore inserts or removes only the final row. Each position is mapped to a section
 * by adding up the section sizes in order. getItemViewType, onBindViewHolder, getItemId and the
 * span lookup all use these same offsets, so a change to the section order must be made in each of
 * them. Stable ids are turned on and are built from each item's id hash.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.CategoryViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.PromoTextViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.PromoViewHolder

class CategoryPromoAdapter(
        private val requestManager: GlideRequests)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setters store the given list itself, so later changes to that list are not reported to
     * the RecyclerView.
     */
    private var categories: List<NyxCategory> = ArrayList()
    private var promos: List<NyxContent> = ArrayList()
    private var headerText: String? = null
    private var loadingMore: Boolean = false

    private val spanSizeLookupImpl = SpanSizeLookupImpl()

    /**
     * This is meant to be set on the GridLayoutManager that shows this adapter, so that categories
     * share a row while the other rows take the full width.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup
        get() = spanSizeLookupImpl

    init {
        // With stable ids, getItemId must give each row its own id, which the per-type scheme
        // below provides.
        setHasStableIds(true)
    }

    fun setCategories(categories: List<NyxCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun setPromos(promos: List<NyxContent>) {
        this.promos = promos
        notifyDataSetChanged()
    }

    fun setHeaderText(headerText: String?) {
        this.headerText = headerText
        notifyDataSetChanged()
    }

    fun setLoadingMore(loadingMore: Boolean) {
        // Notifies only on a real change. The loading row always comes right after the last promo;
        // for example, with a header, 3 categories and 2 promos it sits at position 6.
        if (this.loadingMore != loadingMore) {
            this.loadingMore = loadingMore
            if (loadingMore) {
                notifyItemInserted(headerCount + categories.size + promos.size)
            } else {
                notifyItemRemoved(headerCount + categories.size + promos.size)
            }
        }
    }

    private val headerCount: Int
        get() = if (headerText.isNullOrBlank()) 0 else 1

    private val loadingCount: Int
        get() = if (loadingMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These view types must match the numbers returned by getItemViewType: 0 header, 1
        // category, 2 promo, 3 loading.
        return when (viewType) {
            0 -> PromoTextViewHolder.Factory.create(parent)
            1 -> CategoryViewHolder.Factory.create(parent, requestManager)
            2 -> PromoViewHolder.Factory.create(parent, requestManager)
            3 -> LoadingViewHolder.newInstance(parent)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = headerCount + categories.size + promos.size + loadingCount

    /**
     * Section offsets are subtracted to get list indexes; with a header and 3 categories, position
     * 2 gives categories[1] and position 5 gives promos[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PromoTextViewHolder -> holder.bind(headerText!!)
            is CategoryViewHolder -> holder.bind(categories[position - headerCount])
            is PromoViewHolder -> holder.bind(promos[position - headerCount - categories.size])
            is LoadingViewHolder -> holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        // The sections are checked one after another, and any later position is the loading row,
        // which getItemCount allows only while loadingMore is true.
        position < headerCount -> 0
        position < headerCount + categories.size -> 1
        position < headerCount + categories.size + promos.size -> 2
        else -> 3
    }

    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        return when (viewType) {
            // The header and loading rows are at most one each, so fixed ids are enough; the
            // category and promo formulas never end in 0 or 3, so they never match these.
            0 -> 0L // headerText
            // The hash is widened to Long before being multiplied by 10, so it cannot overflow. The
            // view type is added as the last digit, so ids of different row types never coincide.
            // For example, a category hash of 7 gives 71.
            1 -> 10L * categories[position - headerCount].id.hashCode() + 1L // category
            2 -> 10L * promos[position - headerCount - categories.size].id.hashCode() + 2L // promo
            3 -> 3L // loadingMore
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // Categories take one column, every other row spans the full width.
    private inner class SpanSizeLookupImpl : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = when (getItemViewType(position)) {
            1 -> 1
            else -> 2
        }
    }

    companion object
}
