/*
 * Wraps a function as a View.OnClickListener, invoking it with the clicked view.
 */
package com.quatato.nyx.feature.base.viewholder

import android.view.View

internal class FunctionClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = callback.invoke(v)
}
