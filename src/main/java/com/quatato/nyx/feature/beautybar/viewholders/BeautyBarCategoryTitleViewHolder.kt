/*
 * Shows one category name with a selection indicator and turns taps into a
 * BeautyBarCategoryClickEvent on the default EventBus. The click listener is set once in init
 * through the cooldown helper, and bind supplies the category that a later click reports. bind
 * must run before any click, because category is lateinit and reading it unset throws.
 */
package com.quatato.nyx.feature.beautybar.viewholders

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quatato.nyx.feature.base.event.BeautyBarCategoryClickEvent
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.beautybar.BeautyBarResources.Layouts
import com.quatato.nyx.feature.beautybar.BeautyBarResources.ViewIds

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

class BeautyBarCategoryTitleViewHolder(
        override val containerView: View
): RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Set only by bind and read by onClickRoot, so a recycled holder reports its most recent
     * binding.
     */
    private lateinit var category: String

    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    fun bind(category: String, selected: Boolean) {
        this.category = category

        itemView.findViewById<TextView>(ViewIds.categoryTitle).text = category
        // INVISIBLE rather than GONE keeps the indicator's space, so the title does not shift when
        // the selection changes.
        itemView.findViewById<View>(ViewIds.selectedIndicatorView).setVisibility(if (selected) View.VISIBLE else View.INVISIBLE)
    }

    private fun onClickRoot(view: View?) {
        // With a null view, no event is posted.
        if (view != null) {
            EventBus.getDefault().post(BeautyBarCategoryClickEvent(category, view))
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup?): BeautyBarCategoryTitleViewHolder = BeautyBarCategoryTitleViewHolder(
                LayoutInflater.from(parent?.context).inflate(Layouts.item_beauty_bar_category_title, parent, false)
        )
    }
}
