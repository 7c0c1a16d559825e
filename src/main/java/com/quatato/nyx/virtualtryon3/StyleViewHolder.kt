/*
 * Shows one makeup layer as a selectable item with a label and an icon, and reports taps by
 * posting a VirtualTryOnLayerClickEvent with the bound layer to the default EventBus. The factory
 * picks one of four layouts by column count. bind fills the label, the checked state and the image
 * from the layer, and keeps the layer so a later click can send it. ExpandableItemViewHolder's
 * factory uses the same StyleColumns values.
 */
package com.quatato.nyx.virtualtryon3

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.makeup.NyxMakeupLayer
import com.quatato.nyx.virtualtryon.VirtualTryOnLayerClickEvent
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_style_one_column.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

class StyleViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    private var style: NyxMakeupLayer? = null

    override val containerView: View? get() = rootView

    init {
        itemView.onClick(::onClickRoot)
    }

    fun bind(style: NyxMakeupLayer, toBeExpandable: Boolean, selected: Boolean) {
        this.style = style
        labelText.textResource = style.labelResourceId
        // Selection is shown through the label's checked state, not through a separate view.
        labelText.isChecked = selected

        // A layer with no icon falls back to ic_transparent, so a recycled holder never keeps the
        // previous layer's image.
        image.imageResource = style.iconResourceId ?: R.drawable.ic_transparent
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(VirtualTryOnLayerClickEvent(style!!, view!!))
    }

    enum class StyleColumns {
        ONE, TWO, THREE, FOUR
    }

    companion object StyleFactory {
        fun create(parent: ViewGroup, columns: StyleColumns): StyleViewHolder {
            val layoutToInflate = when (columns) {
                StyleColumns.ONE -> R.layout.item_virtual_try_on_style_one_column
                StyleColumns.TWO -> R.layout.item_virtual_try_on_style_two_column
                StyleColumns.THREE -> R.layout.item_virtual_try_on_style_three_column
                StyleColumns.FOUR -> R.layout.item_virtual_try_on_style_four_column
            }
            return StyleViewHolder(parent.inflate(layoutToInflate))
        }
    }
}
