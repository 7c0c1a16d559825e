/*
 * Extends the platform bounds-change transition so that a moving view can draw outside its
 * ancestors. Before the parent builds its animator, clipping is switched off up the view's
 * ancestor chain through TransitionUtil, and the old settings are kept. Unless freezeFrame is set,
 * those settings are put back when the animation ends, or at once if no animator was produced.
 * Both flags can be set from XML attributes and default to false.
 */
package com.quatato.nyx.feature.base.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.annotation.Keep
import android.transition.ChangeBounds
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.TransitionUtil

class NoClippingChangeBounds: ChangeBounds {

    /**
     * Passed unchanged to both TransitionUtil calls, so the disabling and the restoring cover the
     * same ancestors.
     */
    private var skipFirstParent: Boolean = false
    private var freezeFrame: Boolean = false

    @Keep
    constructor(): super()

    @Keep
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.NoClippingChangeBounds)
        skipFirstParent = styleable.getBoolean(R.styleable.NoClippingChangeBounds_skipFirstParent, skipFirstParent)
        freezeFrame = styleable.getBoolean(R.styleable.NoClippingChangeBounds_freezeFrame, freezeFrame)
        styleable.recycle()
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // setup clipping for animated view
        if (startValues == null || endValues == null) {
            // Clipping is left untouched when either captured state is missing.
            return super.createAnimator(sceneRoot, startValues, endValues)
        }

        val view = startValues.view
        val oldAncestralProperties = TransitionUtil.setAncestralClipping(view, false, skipFirstParent)
        val animator = super.createAnimator(sceneRoot, startValues, endValues)
        // clean up clipping settings if not freezing
        if (!freezeFrame && animator != null) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    TransitionUtil.restoreAncestralClipping(startValues.view, oldAncestralProperties, skipFirstParent)
                }
            })
        } else if (!freezeFrame) {
            TransitionUtil.restoreAncestralClipping(view, oldAncestralProperties, skipFirstParent)
        }
        return animator
    }
}
