/*
 * Accepts only views whose transition name is non-null, for picking shared-element candidates.
 */
package com.quatato.nyx.feature.base

import android.view.View

internal object HasTransitionNameFilter : (View) -> Boolean {

    override operator fun invoke(view: View) = view.hasTransitionName()
}

private fun View.hasTransitionName() = transitionName != null
