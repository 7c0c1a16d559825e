/*
 * Slides views vertically in from below the scene root or out past it. The distance grows with
 * each view's vertical screen position, so views lower on screen travel further within the same
 * duration and separate into a stagger. Appearing views start at the offset and animate to
 * translation zero, while disappearing views run from zero to the offset. Ancestor clipping can be
 * turned off for the run and is put back when the animation ends.
 */
package com.quatato.nyx.feature.base.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.support.annotation.Keep
import android.transition.TransitionValues
import android.transition.Visibility
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.TransitionUtil

class StaggeredDistanceSlide: Visibility {

    companion object {
        /**
         * Key of the location that the Visibility parent captures for a view; index 1 of the
         * stored IntArray is read as the vertical position.
         */
        private val screenLocationKey = "android:visibility:screenLocation"
    }

    /**
     * Multiplier on the view's y position in the offset. For example, a 1000 px scene root, a view
     * at y 300 and spread 2 give an offset of 1000 + 600 = 1600 px.
     */
    private var spread: Int = 1
    private var disableAncestralClipping = true

    @Keep
    constructor(): super()

    @Keep
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.StaggeredDistanceSlide)
        spread = styleable.getInteger(R.styleable.StaggeredDistanceSlide_spread, spread)
        disableAncestralClipping = styleable.getBoolean(R.styleable.StaggeredDistanceSlide_disableAncestralClipping, disableAncestralClipping)
        styleable.recycle()
    }

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues): Animator {
        val endViewLocationArray = endValues.values[screenLocationKey] as IntArray
        return animateSlide(
                view = view,
                startTranslationY = (sceneRoot.height + (endViewLocationArray[1] * spread)).toFloat(),
                endTranslationY = 0f)
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues, endValues: TransitionValues?): Animator {
        // The exit distance is measured from the start values, where the view last sat on screen.
        val startViewLocationArray = startValues.values[screenLocationKey] as IntArray
        return animateSlide(
                view = view,
                startTranslationY = 0f,
                endTranslationY = (sceneRoot.height + (startViewLocationArray[1] * spread)).toFloat())
    }

    private fun animateSlide(view: View, startTranslationY: Float, endTranslationY: Float): Animator {
        // The start value is set on the view before the animator is built, because ofFloat with a
        // single value animates from the property's current value.
        view.translationY = startTranslationY
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endTranslationY)

        // The restore runs only from onAnimationEnd and uses the properties captured on the line
        // below.
        if (disableAncestralClipping) {
            val oldAncestralProperties = TransitionUtil.setAncestralClipping(view, false)
            animator.addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    TransitionUtil.restoreAncestralClipping(view, oldAncestralProperties)
                }
            })
        }

        return animator
    }
}
