/*
 * Tints a menu item's icon with each color a running ARGB animator produces, but only while the
 * owning activity's vault toggle is unchecked.
 */
package com.quatato.nyx.feature.base.activity

import android.animation.ValueAnimator
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.MenuItem

internal class VaultToggleTintListener(
        private val item: MenuItem,
        private val activity: BaseActivity<*>,
        private val colorFrom: Int,
        private val colorTo: Int,
        private val duration: Long) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (!activity.isVaultToggleChecked) {
            // The cast to Int holds because the animator is created with ValueAnimator.ofArgb,
            // whose animated values are packed ARGB color ints.
            DrawableCompat.setTint(item.icon, valueAnimator.animatedValue as Int)
        }
    }
}
