/*
 * A framework Transition that records a TextView's text before and after a scene change and, when
 * the text differs, animates the swap by fading the view's alpha. captureStartValues and
 * captureEndValues store the text under one key. createAnimator compares the two values and picks
 * an animator from changeBehavior, which is set through setChangeBehavior before the transition
 * runs.
 */
package com.quatato.nyx.feature.base.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Animates a TextView's text change. Behaviour 0 keeps the new text at once, 1 fades the old text
 * out, 2 fades the new text in, 3 fades the old text out and then the new text in.
 */
class ChangeText : Transition() {

    /**
     * Stays 0 unless set, and 0 makes createAnimator return null, so a new instance never
     * animates.
     */
    private var changeBehavior = 0

    fun setChangeBehavior(changeBehavior: Int): ChangeText {
        this.changeBehavior = changeBehavior
        return this
    }

    override fun captureStartValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    /**
     * Views that are not TextViews get no entry, and a null text is stored as null.
     */
    private fun captureValues(transitionValues: TransitionValues) {
        (transitionValues.view as? TextView)?.let { transitionValues.values[PROPNAME_TEXT] = it.text?.toString() }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // Returning null tells the framework there is nothing to animate for this view.
        if (startValues == null || endValues == null || changeBehavior == 0) return null
        val view = endValues.view as? TextView ?: return null
        val startText = startValues.values[PROPNAME_TEXT] as String?
        val endText = endValues.values[PROPNAME_TEXT] as String?
        if (startText == endText) return null

        // The start listener shows the old text while the alpha fades, and the end listener
        // switches to the new text once the view is invisible.
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) = view.setText(startText)
                override fun onAnimationEnd(animation: Animator) = view.setText(endText)
            })
        }
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        // Any value other than 1 or 2 reaches the else branch, which plays the fade out and then
        // the fade in.
        return when (changeBehavior) {
            1 -> fadeOut.apply {
                addListener(object : AnimatorListenerAdapter() {
                    // Without this the view would stay at alpha 0 after the old text fades out.
                    override fun onAnimationEnd(animation: Animator) { view.alpha = 1f }
                })
            }
            2 -> fadeIn
            else -> AnimatorSet().apply { playSequentially(fadeOut, fadeIn) }
        }
    }

    companion object {
        private const val PROPNAME_TEXT = "com.quatato.nyx:ChangeText:text"
    }
}
