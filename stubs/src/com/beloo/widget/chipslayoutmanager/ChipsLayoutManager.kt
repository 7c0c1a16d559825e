// Stands in for ChipsLayoutManager (not served here): chips in rows of at most a given number,
// centred by the centring row strategies; the row layout is the Flexbox stand-in's.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class ChipsLayoutManager private constructor(context: Context?) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
    private var lastRowJustified = false

    override fun justification(isLastLine: Boolean) =
            if (isLastLine && !lastRowJustified) JustifyContent.FLEX_START else justifyContent

    class Builder internal constructor(context: Context?) {
        private val manager = ChipsLayoutManager(context)

        fun setScrollingEnabled(enabled: Boolean) = apply { manager.scrollingEnabled = enabled }

        /** Rows are centred with STRATEGY_CENTER (5) and STRATEGY_CENTER_DENSE (6), else start-aligned. */
        fun setRowStrategy(strategy: Int) = apply {
            manager.justifyContent = if (strategy == 5 || strategy == 6) JustifyContent.CENTER else JustifyContent.FLEX_START
        }

        /** Whether the row strategy also applies to the last row. */
        fun withLastRow(withLastRow: Boolean) = apply { manager.lastRowJustified = withLastRow }

        fun setMaxViewsInRow(maxViews: Int) = apply { manager.maxItemsInLine = maxViews }

        fun build(): ChipsLayoutManager = manager
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context?) = Builder(context)
    }
}
