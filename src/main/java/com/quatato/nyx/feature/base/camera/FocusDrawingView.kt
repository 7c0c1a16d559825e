package com.quatato.nyx.feature.base.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * A view that draws a focus rectangle on the preview image.
 *
 * A rect can be set via [touchArea] and it is automatically removed again after 1.5 seconds.
 */
class FocusDrawingView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var focusPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // 2 dp, converted to pixels by screen density.
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    private var clearTouchArea: Runnable? = null

    var touchArea: Rect? = null
        set(value) {
            field = value
            invalidate()
            clearTouchArea?.let { handler.removeCallbacks(it) }
            // This sets the field directly, so clearing does not post another delayed clear.
            clearTouchArea = Runnable {
                field = null
                invalidate()
            }.also { handler.postDelayed(it, 1500) }
        }

    override fun onDraw(canvas: Canvas) {
        touchArea?.let {
            canvas.drawRect(it, focusPaint)
        }
    }

}
