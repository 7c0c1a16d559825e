/*
 * Lets a plain five-argument function serve as a `NestedScrollView` scroll listener, invoking it
 * with the view and new and old offsets.
 */
package com.quatato.nyx.feature.checkout.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeHandler(
        private val function: Function5<NestedScrollView?, Int, Int, Int, Int, Unit>
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        function(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
