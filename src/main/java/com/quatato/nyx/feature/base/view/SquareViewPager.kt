/*
 * Square pager: its one override measures with the width constraint in both dimensions.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * A ViewPager whose height always equals its measured width.
 */
class SquareViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec stands in for the height spec, so an exact 1080 px width also yields an
        // exact 1080 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
