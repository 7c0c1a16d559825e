/*
 * Binds one makeup layer into a list row, showing its label and, when the layer has one, its icon.
 * create inflates the row layout from the parent, so each holder is built with its container view.
 */
package com.quatato.nyx.virtualtryon3

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.makeup.NyxMakeupLayer
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_applied_product_placement.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

class PlacementViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var layer: NyxMakeupLayer? = null

    fun bind(layer: NyxMakeupLayer) {
        this.layer = layer.apply {
            labelText.textResource = labelResourceId
            // Without an icon id, a transparent drawable replaces any icon left over from a
            // recycled row, and the image is hidden.
            image.imageResource = iconResourceId ?: R.drawable.ic_transparent
            image.visibility = (iconResourceId != null).asVisibleWhenTrue()
        }
    }

    companion object {
        fun create(parent: ViewGroup): PlacementViewHolder {
            return PlacementViewHolder(parent.inflate(R.layout.item_virtual_try_on_applied_product_placement))
        }
    }
}
