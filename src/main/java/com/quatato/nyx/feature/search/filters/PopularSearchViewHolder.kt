/*
 * Shows one popular search query as a button. When the button is tapped, it posts a search click
 * event carrying that query and the tapped view on the default EventBus, so bind must run before
 * any tap.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.quatato.nyx.feature.base.event.SearchClickEvent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.search.SearchResources
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

class PopularSearchViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Set only by bind; a tap before the first bind would throw because the property is lateinit.
     */
    private lateinit var searchQuery: String

    init {
        // The click handler is attached once here, so rebinding a reused holder only changes the
        // query the handler reads.
        containerView.findViewById<Button>(SearchResources.IdResources.searchButton)
            .onClickWithCooldown(this::onClickSearch)
    }

    fun bind(searchQuery: String) {
        this.searchQuery = searchQuery

        containerView.findViewById<Button>(SearchResources.IdResources.searchButton)
            .text = searchQuery
    }

    // region Event handling

    private fun onClickSearch(view: View?) {
        EventBus.getDefault().post(SearchClickEvent(searchQuery, view!!))
    }

    // endregion

    companion object {

        fun create(parent: ViewGroup): PopularSearchViewHolder {
            return PopularSearchViewHolder(
                parent.inflate(SearchResources.LayoutResources.item_popular_search)
            )
        }
    }
}
