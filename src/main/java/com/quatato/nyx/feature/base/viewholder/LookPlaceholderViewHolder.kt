/*
 * Displays the item_look_placeholder layout as a fixed row that holds no data.
 */
package com.quatato.nyx.feature.base.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.inflate

import kotlinx.android.extensions.LayoutContainer

class LookPlaceholderViewHolder(override val containerView: View):
        RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun newInstance(parent: ViewGroup): LookPlaceholderViewHolder {
            return LookPlaceholderViewHolder(parent.inflate(R.layout.item_look_placeholder))
        }
    }

    /**
     * Does nothing, because the inflated layout has nothing to fill in.
     */
    fun bind() {
    }
}
