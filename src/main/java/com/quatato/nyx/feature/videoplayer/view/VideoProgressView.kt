/*
 * Draws a row of 45-degree stripes, each fading from the accent colour to transparent at about 20%
 * opacity, and scrolls them left without end. An infinite animator ticks from 0 to -1 every 500 ms
 * and invalidates the view on each frame. onDraw reads the animator's current value to shift all
 * stripes by up to one stripe period. Attaching starts the animator if it is not running, and
 * detaching cancels it.
 */
package com.quatato.nyx.feature.videoplayer.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.quatato.nyx.feature.base.BaseResources

class VideoProgressView @JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val lineColor by lazy { ContextCompat.getColor(context, BaseResources.ColorResources.colorAccent) }
    private val lineWidth by lazy { context.resources.getDimensionPixelSize(BaseResources.Dimen.three_quarters_activity_horizontal_margin) }
    private val lineHeight by lazy { context.resources.getDimensionPixelSize(BaseResources.Dimen.beauty_bar_video_progress_line_length) }
    private val lineSpacing by lazy { context.resources.getDimensionPixelSize(BaseResources.Dimen.one_and_a_half_activity_horizontal_margin) }

    private val lineRect = Rect()
    private val paint = Paint()
    // Building the shader here reads lineHeight and lineColor, so those lazy resources are
    // resolved during construction; the gradient runs from the accent colour at y=0 to transparent
    // at y=lineHeight and clamps beyond that.
    private val shader: Shader = LinearGradient(0f, 0f, 0f, lineHeight.toFloat(), lineColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
    private val animator: ValueAnimator

    init {
        paint.shader = shader
        // 51 out of 255 is roughly 20% opacity, applied on top of the gradient.
        paint.alpha = 51
        // Going from 0 to -1 makes the offset negative so stripes move left; at -1 they have moved
        // exactly one period, so the RESTART jump back to 0 looks seamless.
        animator = ValueAnimator.ofFloat(0f, -1f).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        lineRect.left = 0
        lineRect.top = 0
        lineRect.right = lineWidth
        lineRect.bottom = lineHeight

        // One period is lineSpacing + lineWidth; for example, with 20 px spacing and 10 px width,
        // an animated value of -0.5 gives an offset of -15 px.
        val offset = animator.animatedValue as Float * (lineSpacing + lineWidth)

        // Draws one stripe per pixel of view width, each one period further right; save/restore
        // keeps each stripe's translate and rotate from stacking onto the next.
        for (i in 0 until width) {
            canvas.save()
            canvas.translate(offset + (i * (lineSpacing + lineWidth)), 0f)
            canvas.rotate(45f, lineWidth.toFloat(), 0f)
            canvas.drawRect(lineRect, paint)
            canvas.restore()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!animator.isStarted) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
    }
}
