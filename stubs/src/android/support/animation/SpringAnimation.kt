// Stands in for support-dynamic-animation (not served here): a spring that moves a view property to
// its final position frame by frame, as a damped harmonic oscillator.
package android.support.animation

import android.util.Property
import android.view.Choreographer
import android.view.View

abstract class DynamicAnimation {
    companion object {
        @JvmField val TRANSLATION_X: Property<View, Float> = View.TRANSLATION_X
        @JvmField val TRANSLATION_Y: Property<View, Float> = View.TRANSLATION_Y
        @JvmField val SCALE_X: Property<View, Float> = View.SCALE_X
        @JvmField val SCALE_Y: Property<View, Float> = View.SCALE_Y
    }
}

class SpringForce(var finalPosition: Float) {
    var stiffness = STIFFNESS_MEDIUM
    var dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY

    companion object {
        const val STIFFNESS_MEDIUM = 1500f
        const val DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f
        const val DAMPING_RATIO_NO_BOUNCY = 1f
    }
}

class SpringAnimation(private val view: View, private val property: Property<View, Float>, finalPosition: Float)
    : DynamicAnimation(), Choreographer.FrameCallback {

    /** Read on every frame, so changes made after [start] take effect. */
    val spring = SpringForce(finalPosition)
    private var velocity = 0f
    private var lastFrameNanos = 0L
    var isRunning = false
        private set

    fun start() {
        if (isRunning) return
        isRunning = true
        lastFrameNanos = 0L
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun cancel() {
        isRunning = false
        Choreographer.getInstance().removeFrameCallback(this)
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!isRunning) return
        val seconds = if (lastFrameNanos == 0L) 0.016f else Math.min((frameTimeNanos - lastFrameNanos) / 1e9f, 0.064f)
        lastFrameNanos = frameTimeNanos
        var value = property.get(view)
        // Small substeps keep the semi-implicit Euler integration stable for stiff springs.
        val steps = Math.max(1, (seconds / 0.002f).toInt())
        val dt = seconds / steps
        val omega = Math.sqrt(spring.stiffness.toDouble()).toFloat()
        repeat(steps) {
            velocity += (-spring.stiffness * (value - spring.finalPosition) - 2 * spring.dampingRatio * omega * velocity) * dt
            value += velocity * dt
        }
        if (Math.abs(value - spring.finalPosition) < 0.001f && Math.abs(velocity) < 0.01f) {
            property.set(view, spring.finalPosition)
            velocity = 0f
            isRunning = false
        } else {
            property.set(view, value)
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
