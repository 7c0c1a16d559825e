/*
 * Shows a list row that can be expanded or collapsed, drawing a minus icon when expanded and a
 * plus icon when collapsed, and reports a tap on the whole row by posting a
 * VirtualTryOnViewClickEvent to the default EventBus. The factory picks one of four style layouts
 * by column count, so the row reuses the style rows' layouts with their image and labelText views.
 * setExpanded remembers the last state, so only a real change plays an animation.
 */
package com.quatato.nyx.virtualtryon3

import android.graphics.drawable.Animatable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.virtualtryon.VirtualTryOnViewClickEvent
import com.quatato.nyx.virtualtryon3.StyleViewHolder.StyleColumns
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_style_one_column.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

class ExpandableItemViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    /**
     * Stays null until the first setExpanded call, which lets that call show the icon without
     * animating; after that it holds the state last shown.
     */
    private var expanded: Boolean? = null

    override val containerView: View? get() = rootView

    init {
        itemView.onClick(::onClickRoot)
        image.imageResource = R.drawable.ic_minus_to_plus
        labelText.textResource = R.string.virtual_try_on_label_lower_lash
    }

    fun setExpanded(expanded: Boolean) {
        // Skipping an unchanged state keeps the animation from restarting, for example when the
        // row is rebound with the same value.
        if (this.expanded == expanded) return // Same as last time

        val isFirstBinding = this.expanded == null

        this.expanded = expanded

        if (isFirstBinding) {
            // On first bind we just want to show it's state, without animation.
            image.imageResource =
                if (expanded)
                    R.drawable.ic_minus_24dp
                else
                    R.drawable.ic_plus_24dp
        } else {
            // Otherwise we want to animate to it's new state.
            image.imageResource =
                if (expanded)
                    R.drawable.ic_plus_to_minus
                else
                    R.drawable.ic_minus_to_plus
            (image.drawable as Animatable).start()
        }
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(VirtualTryOnViewClickEvent(view!!))
    }

    companion object ExpandableItemFactory {
        fun create(parent: ViewGroup, columns: StyleColumns): ExpandableItemViewHolder {
            // Used as an expression, this when must cover every StyleColumns value, so adding a
            // value forces a layout choice here.
            val layoutToInflate = when (columns) {
                StyleColumns.ONE -> R.layout.item_virtual_try_on_style_one_column
                StyleColumns.TWO -> R.layout.item_virtual_try_on_style_two_column
                StyleColumns.THREE -> R.layout.item_virtual_try_on_style_three_column
                StyleColumns.FOUR -> R.layout.item_virtual_try_on_style_four_column
            }
            return ExpandableItemViewHolder(parent.inflate(layoutToInflate))
        }
    }
}
