/*
 * Gives each RecyclerView item the same bottom offset, in pixels, taken from the constructor; with
 * the default of 0 no space is added.
 */
package com.quatato.nyx.feature.base.util

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Adds the given spacing below every item.
 */
class SpacingItemDecoration(private val bottom: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom side is written; the other sides of outRect are left as RecyclerView
        // passed them in.
        outRect.bottom = bottom
    }
}
