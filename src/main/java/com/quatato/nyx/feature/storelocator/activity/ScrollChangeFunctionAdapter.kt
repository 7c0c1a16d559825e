/*
 * Adapts a plain Kotlin function to NestedScrollView.OnScrollChangeListener, passing each scroll
 * change's view and new and old offsets straight to it.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.support.v4.widget.NestedScrollView

class ScrollChangeFunctionAdapter(private val handler: (NestedScrollView, Int, Int, Int, Int) -> Unit) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        handler(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
