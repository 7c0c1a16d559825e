/*
 * Forwards every NestedScrollView scroll change, arguments unchanged, to a Kotlin lambda, so
 * callers can pass a function where a listener object is required.
 */
package com.quatato.nyx.feature.productdetail.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeAdapter(
    private val callback: (nestedScrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        callback(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
