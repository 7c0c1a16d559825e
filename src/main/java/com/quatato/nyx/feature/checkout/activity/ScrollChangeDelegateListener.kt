/*
 * Adapts a five-argument lambda to `NestedScrollView`'s scroll listener, passing each scroll
 * change's view and new and old offsets straight through.
 */
package com.quatato.nyx.feature.checkout.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeDelegateListener(private val function: (view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)
    : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        function(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
