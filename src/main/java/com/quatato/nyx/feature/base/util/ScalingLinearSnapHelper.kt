/*
 * Snaps a RecyclerView's items the way LinearSnapHelper does, and on every scroll event also
 * shrinks each visible child according to how far its center is from the parent's horizontal
 * center.
 */
package com.quatato.nyx.feature.base.util

import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import kotlin.math.abs

class ScalingLinearSnapHelper: LinearSnapHelper() {

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Removing the listener first keeps it from being registered twice when the helper is
        // attached again to the same view.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    // Scales each child between 0.9 and 1.0 depending on its distance from the parent's center
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.children.forEach { child ->
                (child.parent as ViewGroup).width.toFloat().let {
                    // With a parent 1000 wide, a child centered at 500 gets 1.0, and a child
                    // centered at 0 gets (1 − 0.5) × 0.1 + 0.9 = 0.95. Only horizontal position
                    // counts.
                    val offSet = (1 - abs((it / 2 - (child.left + child.width / 2.0f)) / it)) * (1 - 0.9f) + 0.9f
                    child.scaleX = offSet
                    child.scaleY = offSet
                }
            }
        }
    }

    companion object
}
