/*
 * Builds a rectangle drawable whose fill fades one color from fully transparent up to the color's
 * own alpha along an eased curve. Up to ten results are kept in an LRU cache. The per-step colors
 * and the edge to fade toward go to a private shader factory, which the drawable calls with its
 * size. A cache hit returns the same Drawable instance that earlier callers received.
 */
package com.quatato.nyx.graphics

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.LruCache
import android.view.Gravity
import kotlin.math.min
import kotlin.math.pow

object GradientDrawableCache {
    private val cache = LruCache<Int, Drawable>(10)

    fun createGradientDrawable(color: Int, gravity: Int, steps: Int = 12, exponent: Float = 2.5f): Drawable {
        // The key mixes only color, steps and gravity, so a call that differs only in exponent
        // gets back the cached drawable.
        val key = (31 * (31 * color + steps) + gravity)
        cache[key]?.let { return it }

        // Two or more steps keep the divisor numberOfSteps - 1 at least 1.
        val numberOfSteps = Math.max(steps, 2)

        val drawable = PaintDrawable()
        drawable.shape = RectShape()
        val colors = IntArray(numberOfSteps)

        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = Color.alpha(color)
        for (i in 0 until numberOfSteps) {
            // This is the eased fraction. With 12 steps and exponent 2.5, step 5 gives (5/11)^2.5
            // ≈ 0.139, so an alpha of 255 becomes 35. Step 0 gives 0 and step 11 gives full alpha.
            val positionRatio = (i * 1.0f / (numberOfSteps - 1)).toDouble().pow(exponent.toDouble()).toFloat()
            val positionAlpha = alpha * Math.max(0.0f, min(1.0f, positionRatio))
            colors[i] = Color.argb(positionAlpha.toInt(), red, green, blue)
        }
        // The start point lies on the edge opposite the gravity and the end point on it, so the
        // opaque end lands on the gravity side. BOTTOM runs y from 0 to height, and LEFT runs x
        // from width to 0.
        val startX = if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) 1.0f else 0.0f
        val endX = if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) 1.0f else 0.0f
        val startY = if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) 1.0f else 0.0f
        val endY = if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) 1.0f else 0.0f

        drawable.shaderFactory = GradientShaderFactory(startX, startY, endX, endY, colors)
        cache.put(key, drawable)
        return drawable
    }

    private class GradientShaderFactory(
            private val startX: Float,
            private val startY: Float,
            private val endX: Float,
            private val endY: Float,
            private val colors: IntArray
    ) : ShapeDrawable.ShaderFactory() {

        /**
         * Scales the stored fractions to the current size. Null positions spread the colors
         * evenly, and CLAMP extends the end colors beyond the segment.
         */
        override fun resize(width: Int, height: Int): Shader {
            return LinearGradient(
                    startX * width,
                    startY * height,
                    endX * width,
                    endY * height,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
            )
        }
    }
}
