/*
 * An AppBarLayout behavior whose isEnabled flag turns off dragging and collapsing driven by nested
 * scrolls. While it is disabled, move and up touch events are reported as unhandled and nested
 * scrolls are refused at their start, so the bar stays where it is. Down events still reach the
 * superclass.
 */
package com.quatato.nyx.feature.base.behavior

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class DisableableAppBarLayoutBehavior : AppBarLayout.Behavior {

    /**
     * Can be changed at any time and takes effect from the next touch event or nested scroll
     * start.
     */
    var isEnabled = true

    constructor() : super()


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (!isEnabled && ev?.action == MotionEvent.ACTION_MOVE || !isEnabled && ev?.action == MotionEvent.ACTION_UP) {
            return false
        }
        return super.onTouchEvent(parent, child, ev)
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Refusing the start means the behavior gets none of the later nested-scroll callbacks for
        // that gesture.
        return isEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }
}
