/*
 * Builds Glide transitions for drawables: loads served from the memory cache get NoTransition so
 * they appear at once, and any other source gets a cross-fade. One CrossFadeTransition is created
 * on first need and returned for every later build, which works because it keeps only its duration
 * and flag. The Builder creates factories, defaulting to 300 ms with cross-fade off.
 */
package com.quatato.nyx.feature.base.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class CrossFadeTransitionFactory protected constructor(private val duration: Int, private val crossFadeEnabled: Boolean) : TransitionFactory<Drawable> {
  private var cachedTransition: CrossFadeTransition? = null

  override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
    // isFirstResource is not consulted; only the data source decides.
    return if (dataSource === DataSource.MEMORY_CACHE) {
      NoTransition.get<Drawable>() as Transition<Drawable>
    } else {
      obtainTransition()
    }
  }

  private fun obtainTransition(): CrossFadeTransition {
    if (cachedTransition == null) {
      cachedTransition = CrossFadeTransition(duration, crossFadeEnabled)
    }
    return cachedTransition!!
  }

  class Builder(private val duration: Int = 300) {

    private var crossFadeEnabled: Boolean = false

    companion object
    
    fun setCrossFadeEnabled(flag: Boolean): Builder {
      crossFadeEnabled = flag
      return this
    }

    fun build(): CrossFadeTransitionFactory {
      return CrossFadeTransitionFactory(duration, crossFadeEnabled)
    }
  }
}
