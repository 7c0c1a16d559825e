/*
 * Animates a drawer arrow drawable's color between two ARGB values over the given duration.
 */
package com.quatato.nyx.feature.base.util

import android.animation.ObjectAnimator
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.view.animation.AccelerateDecelerateInterpolator

fun DrawerArrowDrawable.animateColor(fromColor: Int, toColor: Int, duration: Long) {
    // mutate() keeps the animated color off other drawables that share this one's state.
    ObjectAnimator.ofArgb(mutate(), "color", *intArrayOf(fromColor, toColor)).apply {
        setDuration(duration)
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}
