// The store locator's bottom sheet behaviour (missing from the sources; written from its callers):
// a CoordinatorLayout behaviour with three resting states, expanded (3), collapsed at the peek height
// (4) and "hidden" (5), in which only hiddenHeight of the sheet still shows; 1 and 2 are dragging and
// settling. The sheet follows the user's drags and the nested scrolls of its scrolling child.
package com.pelverio.threestatebottomsheet

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.ViewDragHelper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class ThreeStateBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /** From behavior_peekHeight; -1 means auto (the part of the parent below a 16:9 area). */
    private val peekHeight: Int
    private val peekHeightMin = (64 * context.resources.displayMetrics.density).toInt()
    var isHideable: Boolean
    var hiddenHeight = 0
        set(value) {
            field = value
            viewRef?.get()?.requestLayout()
        }
    private var callback: BottomSheetCallback? = null
    private var viewRef: WeakReference<V>? = null
    private var scrollingChildRef: WeakReference<View?>? = null
    private var dragHelper: ViewDragHelper? = null
    private var parentWidth = 0
    private var parentHeight = 0
    private var expandedOffset = 0
    private var collapsedOffset = 0
    private var hiddenOffset = 0
    private var ignoreEvents = false
    private var lastNestedScrollDy = 0

    init {
        val a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.BottomSheetBehavior_Layout)
        val index = android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight
        peekHeight = if (a.peekValue(index)?.type == TypedValue.TYPE_DIMENSION) a.getDimensionPixelSize(index, -1) else -1
        isHideable = a.getBoolean(android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false)
        a.recycle()
    }

    val measuredPeekHeight: Int
        get() = if (peekHeight >= 0) peekHeight else Math.max(peekHeightMin, parentHeight - parentWidth * 9 / 16)

    private var currentState = STATE_COLLAPSED

    /** Setting it moves the sheet there; before the first layout it only says where it starts. */
    var state: Int
        get() = currentState
        set(value) {
            if (value == currentState || (value == STATE_HIDDEN && !isHideable)) return
            val child = viewRef?.get()
            if (child == null) currentState = value else settleTo(child, value)
        }

    fun setBottomSheetCallback(callback: BottomSheetCallback?) {
        this.callback = callback
    }

    /** The view whose nested scrolls move the sheet once they reach the view's top. */
    fun setScrollingChild(view: View?) {
        scrollingChildRef = WeakReference(view)
    }

    private fun offsetOf(state: Int) = when (state) {
        STATE_EXPANDED -> expandedOffset
        STATE_HIDDEN -> hiddenOffset
        else -> collapsedOffset
    }

    private val maxOffset get() = if (isHideable) hiddenOffset else collapsedOffset

    private fun setStateInternal(newState: Int) {
        if (newState == currentState) return
        currentState = newState
        viewRef?.get()?.let { callback?.onStateChanged(it, newState) }
    }

    private fun settleTo(child: View, targetState: Int) {
        if (dragHelper!!.smoothSlideViewTo(child, child.left, offsetOf(targetState))) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, targetState))
        } else {
            setStateInternal(targetState)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        parentWidth = parent.width
        parentHeight = parent.height
        expandedOffset = Math.max(0, parentHeight - child.height)
        collapsedOffset = Math.max(expandedOffset, parentHeight - measuredPeekHeight)
        hiddenOffset = Math.max(collapsedOffset, parentHeight - hiddenHeight)
        val top = if (state == STATE_DRAGGING || state == STATE_SETTLING) savedTop else offsetOf(state)
        ViewCompat.offsetTopAndBottom(child, top - child.top)
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback)
        viewRef = WeakReference(child)
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Touches on a scrolling child that can scroll are left to it; its nested scrolls move the sheet.
            val scrolling = scrollingChildRef?.get()
            ignoreEvents = scrolling != null && ViewCompat.isNestedScrollingEnabled(scrolling) &&
                    (scrolling.canScrollVertically(1) || scrolling.canScrollVertically(-1)) &&
                    parent.isPointInChildBounds(scrolling, event.x.toInt(), event.y.toInt())
        }
        return !ignoreEvents && dragHelper?.shouldInterceptTouchEvent(event) == true
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown || ignoreEvents) return false
        dragHelper?.processTouchEvent(event)
        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View,
                                     axes: Int, type: Int): Boolean {
        lastNestedScrollDy = 0
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int,
                                   consumed: IntArray, type: Int) {
        if (target !== scrollingChildRef?.get()) return
        val top = child.top
        val newTop = if (dy > 0) Math.max(top - dy, expandedOffset)
        else if (!target.canScrollVertically(-1)) Math.min(top - dy, maxOffset) else top
        if (newTop != top) {
            consumed[1] = top - newTop
            ViewCompat.offsetTopAndBottom(child, newTop - top)
            setStateInternal(if (newTop == expandedOffset) STATE_EXPANDED else STATE_DRAGGING)
            dispatchOnSlide(newTop)
        }
        lastNestedScrollDy = dy
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (child.top == expandedOffset || state != STATE_DRAGGING) return
        settle(child, if (lastNestedScrollDy > 0) -1 else if (lastNestedScrollDy < 0) 1 else 0)
    }

    /** Settles at the next resting offset in [direction] (-1 up, 1 down), or the nearest for 0. */
    private fun settle(child: View, direction: Int) {
        val offsets = listOf(expandedOffset, collapsedOffset, hiddenOffset).filter { it <= maxOffset }
        val top = child.top
        val target = when {
            direction < 0 -> offsets.filter { it < top }.max() ?: expandedOffset
            direction > 0 -> offsets.filter { it > top }.min() ?: maxOffset
            else -> offsets.minBy { Math.abs(it - top) }!!
        }
        settleTo(child, when (target) {
            expandedOffset -> STATE_EXPANDED
            collapsedOffset -> STATE_COLLAPSED
            else -> STATE_HIDDEN
        })
    }

    /**
     * 0 at the peek height, up to 1 when expanded; below the peek height down to -1 at the hidden
     * height.
     */
    private fun dispatchOnSlide(top: Int) {
        val child = viewRef?.get() ?: return
        val offset = when {
            top > collapsedOffset && hiddenOffset > collapsedOffset ->
                (collapsedOffset - top).toFloat() / (hiddenOffset - collapsedOffset)
            collapsedOffset > expandedOffset -> (collapsedOffset - top).toFloat() / (collapsedOffset - expandedOffset)
            else -> 0f
        }
        callback?.onSlide(child, offset)
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === viewRef?.get()

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) = dispatchOnSlide(top)

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val fling = Math.abs(yvel) > 500 * releasedChild.resources.displayMetrics.density
            settle(releasedChild, if (!fling) 0 else if (yvel < 0) -1 else 1)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = Math.max(expandedOffset, Math.min(top, maxOffset))

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = child.left

        override fun getViewVerticalDragRange(child: View) = maxOffset - expandedOffset
    }

    private inner class SettleRunnable(private val view: View, private val targetState: Int) : Runnable {
        override fun run() {
            if (dragHelper?.continueSettling(true) == true) ViewCompat.postOnAnimation(view, this)
            else setStateInternal(targetState)
        }
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
    }
}
