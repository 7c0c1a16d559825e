/*
 * Tells a GridLayoutManager how many columns each position takes: positions 0, 3, 6 and so on fill
 * the whole row, and all others take one column.
 */
package com.quatato.nyx.feature.productdetail.fragment

import android.support.v7.widget.GridLayoutManager

class GridSpanSizeLookup(private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

    // Every third item spans the full row.
    override fun getSpanSize(position: Int): Int {
        return if (position % 3 == 0) {
            // The span count is read on each call, so a later change to the manager's column count
            // is followed.
            manager.spanCount
        } else {
            1
        }
    }

}
