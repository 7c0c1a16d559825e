/*
 * Shows one sorting option with its label and a selection indicator, and posts a
 * SortingOptionClickEvent to the default EventBus when the row is clicked. bind records the option
 * that the click handler posts, so a row has to be bound before a click reaches onClickRoot.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.SortingOptionClickEvent
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.search.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_search_sorting_option.*
import org.greenrobot.eventbus.EventBus

class SortingOptionViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * lateinit, so a click handled before the first bind throws.
     */
    private lateinit var searchSortingOption: SortingOption
    private var selected: Boolean = false

    init {
        itemView.onClickWithCooldown(::onClickRoot)
    }

    fun bind(searchSortingOption: SortingOption, selected: Boolean) {

        this.searchSortingOption = searchSortingOption
        this.selected = selected

        text.text = searchSortingOption.label
        // The indicator's visibility follows the selected flag the caller passes on each bind.
        selectedIndicatorView.visibility = selected.asVisibleWhenTrue()

    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(SortingOptionClickEvent(searchSortingOption, view!!))
    }

    companion object Factory {

        fun create(parent: ViewGroup) : SortingOptionViewHolder {
            return SortingOptionViewHolder(
                    parent.inflate(R.layout.item_search_sorting_option)
            )
        }

    }

}
