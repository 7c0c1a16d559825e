/*
 * Wraps another transition so that, through PaddingViewAdapter, it sees the view's old drawable
 * inset to the new drawable's intrinsic width and height.
 */
package com.quatato.nyx.feature.base.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

class PaddingTransition<T : Drawable>(private val realTransition : Transition<in T>) : Transition<T> {

  override fun transition(current: T, adapter: Transition.ViewAdapter): Boolean {
    return realTransition.transition(current, PaddingViewAdapter(adapter, current.intrinsicWidth, current.intrinsicHeight))
  }
}
