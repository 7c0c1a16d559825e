/*
 * Adapts any drawable transition factory so each transition it builds runs through
 * PaddingTransition, while the inner factory still chooses the transition, including none.
 */
package com.quatato.nyx.feature.base.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class PaddingTransitionFactory<T : Drawable>(private val transitionFactory: TransitionFactory<Drawable>) : TransitionFactory<T> {

  override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<T> {
    return PaddingTransition(transitionFactory.build(dataSource, isFirstResource))
  }
}
