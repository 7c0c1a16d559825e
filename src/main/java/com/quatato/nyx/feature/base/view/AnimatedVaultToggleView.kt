/*
 * A checkable heart icon that marks whether an item is in the vault, tinted with two colours read
 * from styleable attributes. A click toggles it only when toggleOnClick is set and
 * App.currentCustomer has authType "registered". The click is then forwarded to the listener
 * stored by the overridden setOnClickListener. Toggling plays an animated drawable, while a
 * programmatic setChecked swaps in static drawables.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.util.AttributeSet
import android.view.View
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources.ColorResources
import com.quatato.nyx.feature.base.BaseResources.Dimen
import com.quatato.nyx.feature.base.BaseResources.DrawableResources
import com.quatato.nyx.feature.base.BaseResources.Styleables
import org.jetbrains.anko.dimen

class AnimatedVaultToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
  : CheckableImageView(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Holds the caller's listener, because the listener actually attached to the view is the
   * internal one set in init.
   */
  private var clickListener: View.OnClickListener? = null

  /**
   * Re-applies the current state, so an unchecked view switches between the outline icon and no
   * image.
   */
  var toggleOnClick = true
    set(value) {
      field = value
      setChecked(isChecked, false)
    }

  private var notInVaultTint = 0
  private var inVaultTint = 0

  init {
    val array = context.obtainStyledAttributes(attrs, Styleables.AnimatedVaultToggleView, defStyleAttr, defStyleRes)
    notInVaultTint = array.getColor(Styleables.AnimatedVaultToggleView_notInVaultIconTint, ContextCompat.getColor(context, ColorResources.colorNyxBlack))
    inVaultTint = array.getColor(Styleables.AnimatedVaultToggleView_inVaultIconTint, ContextCompat.getColor(context, ColorResources.colorAccent))
    array.recycle()

    val padding = context.dimen(Dimen.vault_toggle_padding)
    setPadding(padding, padding, padding, padding)
    // The non-animated setChecked never returns early, so this still sets the initial unchecked
    // drawable even though checked is already false.
    isChecked = false
    // Calls super because this class's own setOnClickListener only stores the listener and would
    // never attach this handler.
    super.setOnClickListener {
      if (toggleOnClick) {
        App.currentCustomer?.let {
          if (it.authType == "registered") {
            this.toggle()
          }
        }
      }
      clickListener?.onClick(it)
    }
  }

  override fun toggle() {
    setChecked(!isChecked, true)
  }

  override fun setChecked(checked: Boolean) {
    setChecked(checked, false)
  }

  fun setChecked(checked: Boolean, animate: Boolean) {
    // Only animated calls skip an unchanged state, so non-animated calls always refresh the
    // drawable, which the toggleOnClick setter relies on.
    if (isChecked == checked && animate) {
      return
    }
    super.setChecked(checked)
    if (checked) {
      if (animate) {
        setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_vault_toggle)?.apply {
          // mutate stops the tint from spreading to other users of the same drawable resource.
          mutate()
          DrawableCompat.setTint(this, inVaultTint)
        })
        (drawable as AnimatedVectorDrawable).start()
      } else {
        setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_heart_24dp)?.apply {
          mutate()
          DrawableCompat.setTint(this, inVaultTint)
        })
      }
    } else if (toggleOnClick) {
      setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.ic_heart_black_24dp)?.apply {
        mutate()
        DrawableCompat.setTint(this, notInVaultTint)
      })
    } else {
      // Unchecked with toggleOnClick off shows no image at all.
      setImageDrawable(null)
    }
  }

  override fun setOnClickListener(clickListener: View.OnClickListener?) {
    this.clickListener = clickListener
  }
}
