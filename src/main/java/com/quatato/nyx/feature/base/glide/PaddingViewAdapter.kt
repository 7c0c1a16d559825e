/*
 * Sits between a transition and Glide's view adapter, centering the old drawable inside the new
 * image's size and keeping layered drawables from nesting those insets.
 */
package com.quatato.nyx.feature.base.glide

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.View
import com.bumptech.glide.request.transition.Transition

class PaddingViewAdapter(private val realAdapter : Transition.ViewAdapter, private val width: Int, private val height: Int) : Transition.ViewAdapter {
  override fun getView(): View {
    return realAdapter.view
  }

  override fun getCurrentDrawable(): Drawable? {
    var drawable = realAdapter.currentDrawable

    if (drawable != null) {
      // Example: new size 100×80 and old 60×80 give paddingH 20 and paddingV 0; a new size smaller
      // than the old, or -1 for no intrinsic size, gives 0 and the drawable is returned unwrapped.
      val paddingH = Math.max(0, width - drawable.intrinsicWidth) / 2
      val paddingV = Math.max(0, height - drawable.intrinsicHeight) / 2

      if (paddingH > 0 || paddingV > 0) {
        drawable = InsetDrawable(drawable, paddingH, paddingV, paddingH, paddingV)
      }
    }

    return drawable
  }

  override fun setDrawable(drawable: Drawable) {
    // Stack mode, available from API 23, lays every layer over the full bounds instead of nesting
    // later layers inside the InsetDrawable's padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable is TransitionDrawable) {
      drawable.setPaddingMode(TransitionDrawable.PADDING_MODE_STACK)
    }
    realAdapter.setDrawable(drawable)
  }
}
