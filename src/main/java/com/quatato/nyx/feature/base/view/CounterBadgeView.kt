/*
 * A FrameLayout that inflates a badge layout and shows an integer in its countText view. Setting
 * count rewrites that text and sets its visibility from whether the count is positive.
 */
package com.quatato.nyx.feature.base.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources.IdResources
import com.quatato.nyx.feature.base.BaseResources.LayoutResources
import com.quatato.nyx.feature.base.util.asInvisibleWhenFalseOrNull
import com.quatato.nyx.feature.base.util.inflateAndAttach

class CounterBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : FrameLayout(context, attrs, defStyleAttr) {

  init {
    inflateAndAttach(LayoutResources.include_counter_badge)
    // A LayoutTransition on this container animates changes in its layout.
    layoutTransition = LayoutTransition()
  }

  /**
   * The initial 0 is stored in the field without running the setter, so the inflated layout keeps
   * its own text until the first assignment; after that, 0 and -2 share one visibility and 1 gets
   * the other.
   */
  var count: Int = 0
    set(value) {
      field = value
      findViewById<TextView>(IdResources.countText).apply {
        text = value.toString()
        visibility = (value > 0).asInvisibleWhenFalseOrNull()
      }
    }
}
