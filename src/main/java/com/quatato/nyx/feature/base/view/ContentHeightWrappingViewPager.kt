/*
 * A ViewPager that sizes its height to its tallest child instead of using the given height spec.
 * It measures twice: once normally to learn its own width, and then again with an exact height.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import com.quatato.nyx.feature.base.util.children

class ContentHeightWrappingViewPager : ViewPager {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    var maxChildHeight = 0

    children.forEach {
      // Each child gets exactly the pager's inner width and unlimited height, so measuredHeight is
      // its natural height, e.g. 300 for a 300px-tall page.
      it.measure(MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
      if (it.measuredHeight > maxChildHeight) {
        maxChildHeight = it.measuredHeight
      }
    }

    // A maximum of zero, meaning no children or only zero-height ones, keeps the parent's original
    // height spec.
    super.onMeasure(widthMeasureSpec, if (maxChildHeight != 0) MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY) else heightMeasureSpec)
  }
}
