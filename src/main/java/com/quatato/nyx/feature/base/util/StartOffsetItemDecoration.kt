/*
 * Adds spacing to the items of a RecyclerView laid out by a LinearLayoutManager, using either a
 * fixed pixel amount or a drawable's intrinsic size. Horizontal lists get the gap on both the left
 * and right of every item; vertical lists get it only above each item.
 */
package com.quatato.nyx.feature.base.util

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class StartOffsetItemDecoration : RecyclerView.ItemDecoration {

    private var orientation: Int = 0
    private var offset = 0
    private var offsetDrawable: Drawable? = null

    constructor(offsetDrawable: Drawable) {
        this.offsetDrawable = offsetDrawable
    }

    constructor(offset: Int) {
        this.offset = offset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Throws ClassCastException unless the layout manager is a LinearLayoutManager or a
        // subclass of it.
        orientation = (parent.layoutManager as LinearLayoutManager).orientation

        if (orientation == RecyclerView.HORIZONTAL) {
            // A positive offset takes priority; with a zero or negative offset only a drawable can
            // add space, and the Int constructor leaves the drawable null, so no space is added.
            if (offset > 0) {
                // Because both sides are padded, an offset of 16 puts 32 pixels between
                // neighbouring items.
                outRect.left = offset
                outRect.right = offset
            } else if (offsetDrawable != null) {
                val dr = offsetDrawable
                // A drawable with no intrinsic size reports −1, which becomes the inset here.
                outRect.left = dr!!.intrinsicWidth
                outRect.right = dr.intrinsicWidth
            }
        } else if (orientation == RecyclerView.VERTICAL) {
            if (offset > 0) {
                outRect.top = offset
            } else if (offsetDrawable != null) {
                val dr = offsetDrawable
                outRect.top = dr!!.intrinsicHeight
            }
        }
    }
}
