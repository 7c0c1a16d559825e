/*
 * Inflates the popular-searches header row and sets its single text view to the heading passed to
 * bind.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.SearchResources
import kotlinx.android.extensions.LayoutContainer

class PopularSearchesHeaderViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Keeps no state: each bind looks the text view up by id again and overwrites its text.
     */
    fun bind(headingText: String) {
        containerView.findViewById<TextView>(SearchResources.IdResources.text)
            .text = headingText
    }

    companion object {

        /**
         * Each holder gets a new row view inflated from the item_popular_searches_header layout.
         */
        fun create(parent: ViewGroup): PopularSearchesHeaderViewHolder {
            return PopularSearchesHeaderViewHolder(
                parent.inflate(SearchResources.LayoutResources.item_popular_searches_header)
            )
        }
    }
}
