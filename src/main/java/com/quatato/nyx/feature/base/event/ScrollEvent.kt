package com.quatato.nyx.feature.base.event

import android.support.v7.widget.RecyclerView

/**
 * Class representing a scroll event with coordinates.
 */
data class ScrollEvent(val recyclerView: RecyclerView,
                       var dx: Int,
                       var dy: Int)
