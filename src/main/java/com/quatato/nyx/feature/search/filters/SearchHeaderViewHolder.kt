/*
 * Inflates a generic header row and sets its text view to the heading given to bind. It matches
 * the popular-searches header except for the layout it inflates.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.SearchResources
import kotlinx.android.extensions.LayoutContainer

class SearchHeaderViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Each bind overwrites the text, so a reused holder shows only the latest heading.
     */
    fun bind(headingText: String) {
        containerView.findViewById<TextView>(SearchResources.IdResources.text)
            .text = headingText
    }

    companion object {

        fun create(parent: ViewGroup): SearchHeaderViewHolder {
            return SearchHeaderViewHolder(
                parent.inflate(SearchResources.LayoutResources.item_header)
            )
        }
    }
}
