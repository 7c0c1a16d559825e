/*
 * An ImageView implementing Checkable that merges android's state_checked into its drawable state,
 * so selector drawables follow the checked value. setChecked refreshes the drawable state only
 * when the value actually changes.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.ImageView

open class CheckableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
  : ImageView(context, attrs, defStyleAttr, defStyleRes), Checkable {

  companion object {
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
  }

  private var checked = false

  public override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Asks for one extra slot so that state_checked fits when merged.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (isChecked) {
      ImageView.mergeDrawableStates(drawableState, checkedStateSet)
    }
    return drawableState
  }

  override fun toggle() {
    // Goes through setChecked so that overrides of it, like the one in AnimatedVaultToggleView,
    // see toggles too.
    isChecked = !checked
  }

  override fun isChecked() = checked

  override fun setChecked(checked: Boolean) {
    if (this.checked == checked) {
      return
    }
    this.checked = checked
    refreshDrawableState()
  }
}
