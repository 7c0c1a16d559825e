/*
 * Shows a sideways-scrolling two-row grid of look media items inside a single search result row.
 * The grid layout and its span lookup are set once in init. Each bindMediaItems replaces the
 * adapter with a new LooksAdapter holding the given items.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.adapter.LooksAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.SearchResources
import com.pelverio.olapic.model.BaseMediaItem

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_related_looks.*

class RelatedLooksViewHolder(
    private val rootView: View,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    init {
        // With HORIZONTAL orientation, the two spans are two rows, and columns scroll sideways.
        val layout = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false).apply {
            spanSizeLookup = RelatedLooksSpanSizeLookup(this)
        }
        relatedLooksRecyclerView.layoutManager = layout
    }

    fun bindMediaItems(mediaItems: List<BaseMediaItem>) {
        // A fresh adapter is created on each bind rather than the previous one being refilled.
        relatedLooksRecyclerView.adapter =
            LooksAdapter(requestManager).apply { setItems(mediaItems) }
    }

    companion object RelatedLooksFactory {

        fun create(parent: ViewGroup, requestManager: GlideRequests) =
            RelatedLooksViewHolder(parent.inflate(SearchResources.LayoutResources.item_related_looks), requestManager)
    }

    override val containerView get() = rootView

    // Every third item takes the full span count; the others take a single span.
    class RelatedLooksSpanSizeLookup(private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Positions 0, 3 and 6 fill both rows of a column. Positions 1 and 2 stack in the next
         * column, so one tall item alternates with two stacked ones.
         */
        override fun getSpanSize(position: Int) =
            if (position % 3 == 0) manager.spanCount else 1
    }
}
