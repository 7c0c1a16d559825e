/*
 * Adapts a Kotlin lambda to NestedScrollView.OnScrollChangeListener, passing the view and the new
 * and old scroll offsets through in the same order.
 */
package com.quatato.nyx.feature.productdetail.fragment

import android.support.v4.widget.NestedScrollView

class ScrollChangeListener(private val listener: (NestedScrollView?, Int, Int, Int, Int) -> Unit)
    : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        listener.invoke(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }

}
