/*
 * Replaces Glide's image swap with a two-layer drawable that fades the view's previous drawable
 * into the new one. crossFade takes the old drawable from the adapter, or a transparent one when
 * there is none, wraps both in CrossFadeDrawable, starts it and hands it to the adapter.
 * CrossFadeDrawable then drives the fade itself: each draw reads the elapsed time, works out an
 * alpha and calls invalidateSelf until the fade ends, so startTransition must run before the first
 * draw for any animation to happen.
 */
package com.quatato.nyx.feature.base.glide

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.SystemClock
import com.bumptech.glide.request.transition.Transition

class CrossFadeTransition(private val duration: Int, private val crossFadeEnabled: Boolean) : Transition<Drawable> {

  override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
    return crossFade(current, adapter)
  }

  /**
   * Returning true tells Glide the transition already put the new resource on the view, so Glide
   * must not set it again.
   */
  fun crossFade(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
    val previous = adapter.currentDrawable
        ?: ColorDrawable(Color.TRANSPARENT)

    val transitionDrawable = CrossFadeDrawable(arrayOf(previous, current))
            .apply {
              setCrossFadeEnabled(crossFadeEnabled)
              startTransition(duration)
            }

    adapter.setDrawable(transitionDrawable)
    return true
  }

  /**
   * Layer 0 is the old image and layer 1 the new one; alpha is the new layer's opacity, and the
   * old layer is drawn with 255 minus it while fading.
   */
  class CrossFadeDrawable(drawables: Array<Drawable>) : TransitionDrawable(drawables) {

    private val stateStart = 0
    private val stateRunning = 1
    private val stateDone = 2

    /**
     * Starting as done with alpha 0 makes draw show only layer 0 at full opacity until a
     * transition starts.
     */
    private var state = stateDone

    private var reversed: Boolean = false

    private var startTime: Long = 0

    private var fromAlpha: Int = 0
    private var toAlpha: Int = 0
    private var transitionDuration: Int = 0
    private var duration: Int = 0
    @Suppress("ACCIDENTAL_OVERRIDE")
    private var alpha: Int = 0

    private var crossFadeEnabled: Boolean = false

    override fun startTransition(duration: Int) {
      fromAlpha = 0x00
      toAlpha = 0xFF
      alpha = fromAlpha
      this.duration = duration
      transitionDuration = this.duration
      reversed = false
      state = stateStart

      invalidateSelf()
    }

    /**
     * Jumps back to showing only the first layer, with no animation.
     */
    override fun resetTransition() {
      alpha = 0x00
      state = stateDone

      invalidateSelf()
    }

    override fun reverseTransition(duration: Int) {
      val time = SystemClock.uptimeMillis()
      val diff = time - startTime
      // Past the end of the last run, a new full run starts from the end it reached: after a run
      // back to 0 it fades in again, otherwise it fades out from 255.
      if (diff > transitionDuration) {
        // We treat the current animation as if it were complete.

        if (toAlpha == 0) {
          fromAlpha = 0
          toAlpha = 0xFF
          alpha = fromAlpha
          reversed = false
        } else {
          fromAlpha = 0xFF
          toAlpha = 0
          alpha = fromAlpha
          reversed = true
        }
        this.duration = duration
        transitionDuration = this.duration
        state = stateStart
        invalidateSelf()
      } else {
        // Mid-run, the direction flips from the current alpha: with duration 300 and 100 ms since
        // startTime, going backward gets 100 ms and going forward gets 200 ms.
        reversed = !reversed

        fromAlpha = alpha
        toAlpha = if (reversed) 0 else 0xFF

        transitionDuration = (if (reversed) time - startTime else this.duration.toLong() - (time - startTime)).toInt()
        state = stateStart
      }
    }

    override fun draw(canvas: Canvas) {
      var done = true

      // The first frame only stamps the start time and keeps alpha where it was, so the clock
      // begins at the first draw, not when the run was requested.
      if (state == stateStart) {
        startTime = SystemClock.uptimeMillis()

        done = false
        state = stateRunning
      } else if (state == stateRunning) {
        if (startTime >= 0) {
          // Example: from 0 to 255 over 300 ms, 150 ms in gives normalized 0.5 and alpha 127; the
          // clamp holds alpha at toAlpha once time runs over.
          val normalized = (SystemClock.uptimeMillis() - startTime).toFloat() / transitionDuration.toFloat()
          done = normalized >= 1.0f
          alpha = (fromAlpha + (toAlpha - fromAlpha) * Math.min(normalized, 1.0f)).toInt()
        }
      }

      val alpha = alpha

      // Once finished, the frame is drawn without asking for another: at alpha 0 layer 0 shows
      // fully, and at 255 layer 0 is made invisible and layer 1 shows fully.
      if (done) {
        if (!crossFadeEnabled || alpha == 0) {
          val d = getDrawable(0)
          d!!.setAlpha(0xFF - alpha)
          d.draw(canvas)
        }

        if (alpha == 0xFF) {
          getDrawable(0).setVisible(false, false)

          val d = getDrawable(1)
          d!!.setAlpha(alpha)
          d.draw(canvas)
        }
        return
      }

      // Without cross-fade the old layer stays opaque underneath and the new one fades in over it;
      // with it, the new layer is drawn first and the old one fades out on top.
      if (!crossFadeEnabled) {
        val d = getDrawable(0)
        d!!.setAlpha(0xFF)
        d.draw(canvas)
      }

      if (alpha > 0) {
        val d = getDrawable(1)
        d!!.setAlpha(alpha)
        d.draw(canvas)
      }

      if (crossFadeEnabled) {
        val d = getDrawable(0)
        d!!.setAlpha(0xFF - alpha)
        d.draw(canvas)
      }

      // Requests the next frame, which keeps the animation going until draw finds it finished.
      invalidateSelf()
    }

    override fun setCrossFadeEnabled(enabled: Boolean) {
      crossFadeEnabled = enabled
    }

    override fun isCrossFadeEnabled(): Boolean {
      return crossFadeEnabled
    }
  }
}
