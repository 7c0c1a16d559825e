// Stands in for GravitySnapHelper (not served here): snaps the item nearest to the start (or end)
// edge of the list to that edge, instead of to the centre.
package com.github.rubensousa.gravitysnaphelper

import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View

class GravitySnapHelper(private val gravity: Int) : LinearSnapHelper() {
    private val snapsToStart get() = gravity == Gravity.START || gravity == Gravity.TOP || gravity == Gravity.LEFT

    private fun distance(layoutManager: RecyclerView.LayoutManager, view: View): Int {
        val helper = if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
        return if (snapsToStart) helper.getDecoratedStart(view) - helper.startAfterPadding
        else helper.getDecoratedEnd(view) - helper.endAfterPadding
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distance = distance(layoutManager, targetView)
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    /**
     * The child whose edge is closest to the list's edge. Once the list cannot scroll further that
     * way, its last (or first) child, so that those items stay reachable.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) return null
        val children = (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
        val list = children.firstOrNull()?.parent as? RecyclerView ?: return null
        val direction = if (snapsToStart) 1 else -1
        val canScroll = if (layoutManager.canScrollHorizontally()) list.canScrollHorizontally(direction)
        else list.canScrollVertically(direction)
        return if (canScroll) children.minBy { Math.abs(distance(layoutManager, it)) }
        else if (snapsToStart) children.last() else children.first()
    }
}
