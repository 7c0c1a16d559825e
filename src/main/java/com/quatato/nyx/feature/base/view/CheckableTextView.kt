/*
 * A TextView implementing Checkable that adds android's state_checked to its drawable state, so
 * selector backgrounds and text colours follow the checked value. Refreshing happens only on a
 * real change.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.TextView

class CheckableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TextView(context, attrs, defStyleAttr), Checkable {

  companion object {
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
  }

  private var checked = false

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Requests one extra state slot so the merge of state_checked has room.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (isChecked) {
      TextView.mergeDrawableStates(drawableState, checkedStateSet)
    }
    return drawableState
  }

  override fun toggle() {
    isChecked = !checked
  }

  override fun isChecked() = checked

  override fun setChecked(checked: Boolean) {
    // Repeated calls with the same value skip refreshDrawableState.
    if (this.checked == checked) {
      return
    }
    this.checked = checked
    refreshDrawableState()
  }
}
