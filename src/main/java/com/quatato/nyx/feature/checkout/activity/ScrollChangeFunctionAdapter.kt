/*
 * Wraps a `Function5` as a `NestedScrollView` scroll listener. Each scroll change forwards the
 * view and both offset pairs unchanged.
 */
package com.quatato.nyx.feature.checkout.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeFunctionAdapter(private val function: Function5<NestedScrollView?, Int, Int, Int, Int, Unit>) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
            function(view, scrollX, scrollY, oldScrollX, oldScrollY)
}
