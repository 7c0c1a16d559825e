/*
 * Shows one search refinement as a title above a centred, wrapping row layout of its values, held
 * in a nested RecyclerView. init sets up the layout manager once per holder, while bind swaps in a
 * new SearchRefinementAdapter on every call, handing it the shared selection map, the refinement,
 * its values and a single-choice flag.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.R
import com.quatato.nyx.feature.search.adapter.SearchRefinementAdapter
import io.getpivot.demandware.model.SearchRefinement
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_refinement.*
import java.util.HashMap

class RefinementViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            justifyContent = JustifyContent.CENTER
        }
        // Keeps the inner list from taking part in nested scrolling with the outer list.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun bind(selectedRefinements: HashMap<String, String>, item: SearchRefinement) {

        titleText.text = item.label
        val values = item.values
        // For example an attributeId of "price" gives radio true; any id not in priceAttributeIds
        // gives false.
        val radio = item.attributeId in priceAttributeIds
        recyclerView.adapter = SearchRefinementAdapter(selectedRefinements, item, values, radio)

    }

    companion object Factory {

        // Refinements with these attribute ids allow a single selection only
        private val priceAttributeIds = arrayOf("price")

        fun create(parent: ViewGroup) : RefinementViewHolder {
            return RefinementViewHolder(
                    parent.inflate(R.layout.item_refinement)
            )
        }

    }

}
