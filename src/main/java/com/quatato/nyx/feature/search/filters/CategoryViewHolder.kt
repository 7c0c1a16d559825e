/*
 * Shows one category as an uppercase label in a list row and announces taps on the row on the
 * default EventBus. bind stores the category that the click handler later reads, so every holder
 * must be bound before its row can be clicked.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.CategoryClickEvent
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.search.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_subcategory.*
import org.greenrobot.eventbus.EventBus

class CategoryViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Set only by bind; reading it before the first bind throws, since it is lateinit.
     */
    private lateinit var category: NyxCategory

    init {
        itemView.onClickWithCooldown(::onClickRoot)
    }

    fun bind(category: NyxCategory) {

        this.category = category

        text.text = category.name.toUpperCase()

    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(CategoryClickEvent(category, null, view!!))
    }

    companion object Factory {

        fun create(parent: ViewGroup) : CategoryViewHolder {
            return CategoryViewHolder(
                    parent.inflate(R.layout.item_subcategory)
            )
        }

    }

}
