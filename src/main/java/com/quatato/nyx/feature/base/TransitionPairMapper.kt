/*
 * Pairs a view with its transition name, the pair form scene-transition options take.
 */
package com.quatato.nyx.feature.base

import android.util.Pair
import android.view.View

internal object TransitionPairMapper : (View) -> Pair<View, String?> {

    override operator fun invoke(view: View): Pair<View, String?> = view.toTransitionPair()
}

private fun View.toTransitionPair(): Pair<View, String?> = Pair(this, transitionName)
