/*
 * Shows a row that holds its own horizontally scrolling list of category videos, built from the
 * inflated item layout. The init block gives the inner RecyclerView a left-to-right linear layout
 * and attaches a snap helper, so a scroll settles on an item. setVideos then fills that list, and
 * it can be called again with a new list on each bind.
 */
package com.quatato.nyx.feature.beautybar.viewholders

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.beautybar.BeautyBarResources.Layouts
import com.quatato.nyx.feature.beautybar.BeautyBarResources.ViewIds
import com.quatato.nyx.feature.beautybar.adapter.CategoryAdapter

import kotlinx.android.extensions.LayoutContainer

class BeautyBarCategoriesViewHolder(
        override val containerView: View
): EventReceivingViewHolder(containerView), LayoutContainer {

    /**
     * One snap helper per holder, attached only once in init.
     */
    private val snapHelper = LinearSnapHelper()

    init {
        containerView.findViewById<RecyclerView>(ViewIds.categoryRecyclerView).apply {
            // The false flag keeps the items in list order from left to right.
            layoutManager = LinearLayoutManager(this@BeautyBarCategoriesViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
        }
        snapHelper.attachToRecyclerView(containerView.findViewById(ViewIds.categoryRecyclerView))
    }

    fun setVideos(videos: List<NyxVideo>) {
        // Each call builds a fresh CategoryAdapter that replaces any earlier one, rather than
        // updating it.
        containerView.findViewById<RecyclerView>(ViewIds.categoryRecyclerView).adapter = CategoryAdapter(context, videos)
    }

    companion object Factory {
        /**
         * attachToRoot is false, so the returned view is left for the outer RecyclerView to add.
         */
        fun create(parent: ViewGroup?) = BeautyBarCategoriesViewHolder(
                LayoutInflater.from(parent?.context).inflate(Layouts.item_beauty_bar_categories, parent, false)
        )
    }
}
