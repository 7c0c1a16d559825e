// Stands in for Flexbox's FlexboxLayoutManager (not served here): lays out a list's items in rows,
// wrapping to a new row when one is full, each row justified (start or centre); scrolls vertically.
package com.google.android.flexbox

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

object FlexDirection {
    const val ROW = 0
}

object FlexWrap {
    const val NOWRAP = 0
    const val WRAP = 1
}

object JustifyContent {
    const val FLEX_START = 0
    const val CENTER = 2
}

/**
 * The flexDirection argument is never read, so items always go in left-to-right rows, whereas the
 * library also lays out columns and reversed rows.
 */
open class FlexboxLayoutManager(context: Context?, private val flexDirection: Int, private val flexWrap: Int)
    : RecyclerView.LayoutManager() {

    var justifyContent = JustifyContent.FLEX_START
    protected var maxItemsInLine = Int.MAX_VALUE
    protected var scrollingEnabled = true
    private var scrollOffset = 0
    private var contentHeight = 0

    /** The justification of one row; the last row may differ. */
    protected open fun justification(isLastLine: Boolean) = justifyContent

    override fun generateDefaultLayoutParams() =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val maxWidth = if (widthMode == View.MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else width - paddingLeft - paddingRight
        val lines = mutableListOf(mutableListOf<View>())
        var lineWidth = 0
        // Every item is bound and laid out on each pass and none is recycled when off screen. The
        // library lays out only the items that are visible.
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val viewWidth = outerWidth(view)
            val line = lines.last()
            if (flexWrap != FlexWrap.NOWRAP && line.isNotEmpty() && (lineWidth + viewWidth > maxWidth || line.size >= maxItemsInLine)) {
                lines.add(mutableListOf(view))
                lineWidth = viewWidth
            } else {
                line.add(view)
                lineWidth += viewWidth
            }
        }
        var top = paddingTop
        lines.forEachIndexed { index, line ->
            val used = line.sumBy { outerWidth(it) }
            var left = paddingLeft + if (justification(index == lines.lastIndex) == JustifyContent.CENTER && maxWidth != Int.MAX_VALUE)
                (maxWidth - used) / 2 else 0
            val lineHeight = line.map { outerHeight(it) }.max() ?: 0
            line.forEach {
                layoutDecoratedWithMargins(it, left, top - scrollOffset, left + outerWidth(it), top - scrollOffset + outerHeight(it))
                left += outerWidth(it)
            }
            top += lineHeight
        }
        contentHeight = top + paddingBottom
        val maxOffset = Math.max(0, contentHeight - height)
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset)
            scrollOffset = maxOffset
        }
    }

    private fun outerWidth(view: View) = getDecoratedMeasuredWidth(view) +
            (view.layoutParams as RecyclerView.LayoutParams).let { it.leftMargin + it.rightMargin }

    private fun outerHeight(view: View) = getDecoratedMeasuredHeight(view) +
            (view.layoutParams as RecyclerView.LayoutParams).let { it.topMargin + it.bottomMargin }

    override fun canScrollVertically() = scrollingEnabled && contentHeight > height

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val offset = Math.max(0, Math.min(scrollOffset + dy, contentHeight - height))
        val consumed = offset - scrollOffset
        scrollOffset = offset
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
