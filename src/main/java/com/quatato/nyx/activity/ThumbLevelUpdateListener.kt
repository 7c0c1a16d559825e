/*
 * Sets a drawable's level from each frame of an integer ValueAnimator.
 */
package com.quatato.nyx.activity

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable

internal class ThumbLevelUpdateListener(private val thumb: Drawable) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Throws ClassCastException unless the animator produces Int values.
        thumb.level = animator.getAnimatedValue() as Int
    }
}
