/*
 * Turns a `Function5` into a `NestedScrollView` scroll-change listener, calling it once per change
 * with the view and current and previous offsets.
 */
package com.quatato.nyx.feature.checkout.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeLambdaAdapter(
        private val function: Function5<NestedScrollView?, Int, Int, Int, Int, Unit>
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        function(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }

}
