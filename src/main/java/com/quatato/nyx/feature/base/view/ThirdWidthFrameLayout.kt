/*
 * Lays out its children in a frame whose width is forced to one third of the width the parent
 * offers, and passes the height constraints on unchanged.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ThirdWidthFrameLayout @JvmOverloads constructor(
        context: Context, 
        attrs: AttributeSet? = null, 
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Force the width to exactly a third of the available width
        val width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) / 3, View.MeasureSpec.EXACTLY)
        // Integer division applies, so 1000 px becomes 333 px.
        super.onMeasure(width, heightMeasureSpec)
    }

}
