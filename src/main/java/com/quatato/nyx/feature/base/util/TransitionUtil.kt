package com.quatato.nyx.feature.base.util

import android.transition.Transition
import android.view.View
import android.view.ViewGroup

/**
 * Missing from the first commit; written from its callers (shared-element names, the clipping
 * transitions and a transition listener with no-op callbacks).
 */
object TransitionUtil {

    /**
     * The image URL itself is the name, so the same image gets the same name on every screen.
     */
    fun getTransitionName(imageUrl: String): String = imageUrl

    /**
     * Sets clipChildren on every ancestor of the view and returns the old values, nearest first.
     */
    fun setAncestralClipping(view: View, clipChildren: Boolean, skipFirstParent: Boolean = false): List<Boolean> =
            ancestors(view, skipFirstParent).map { parent -> parent.clipChildren.also { parent.clipChildren = clipChildren } }

    fun restoreAncestralClipping(view: View, oldClipChildren: List<Boolean>, skipFirstParent: Boolean = false) =
            ancestors(view, skipFirstParent).zip(oldClipChildren).forEach { (parent, clipChildren) -> parent.clipChildren = clipChildren }

    private fun ancestors(view: View, skipFirstParent: Boolean): List<ViewGroup> =
            generateSequence(view.parent as? ViewGroup) { it.parent as? ViewGroup }.drop(if (skipFirstParent) 1 else 0).toList()

    open class TransitionListenerAdapter : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {}
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }
}
