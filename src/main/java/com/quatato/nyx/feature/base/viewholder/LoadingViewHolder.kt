/*
 * Displays a row with an animated loading image that fades in and runs its animation each time it
 * is bound.
 */
package com.quatato.nyx.feature.base.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_loading.*

class LoadingViewHolder(override val containerView: View):
        RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun newInstance(parent: ViewGroup): LoadingViewHolder {
            return LoadingViewHolder(parent.inflate(R.layout.item_loading))
        }
    }

    fun bind() {
        image.apply {
            // Hidden first, so animateVisible starts from an invisible view on every bind.
            visibility = View.INVISIBLE
            animateVisible()

            val drawable = this.drawable as AnimatedVectorDrawable
            // A running animation is restarted through setVisible's restart flag; a stopped one is
            // started.
            if (drawable.isRunning) {
                drawable.setVisible(true, true)
            } else {
                drawable.start()
            }
        }
    }
}
