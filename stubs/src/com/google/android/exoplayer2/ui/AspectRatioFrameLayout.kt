// Part of the ExoPlayer stand-in: a frame that keeps its content at a given aspect ratio, fixing
// its width or its height and deriving the other.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class AspectRatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private var aspectRatio = 0f
    /**
     * Starts at fixed width; the library starts in its fit mode, which this stub lacks.
     */
    private var resizeMode = RESIZE_MODE_FIXED_WIDTH

    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    fun setResizeMode(resizeMode: Int) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0) return
        var width = measuredWidth
        var height = measuredHeight
        if (resizeMode == RESIZE_MODE_FIXED_HEIGHT) width = (height * aspectRatio).toInt() else height = (width / aspectRatio).toInt()
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    }

    companion object {
        const val RESIZE_MODE_FIXED_WIDTH = 1
        const val RESIZE_MODE_FIXED_HEIGHT = 2
    }
}
