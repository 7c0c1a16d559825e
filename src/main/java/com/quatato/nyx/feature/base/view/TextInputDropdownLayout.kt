/*
 * Wraps a dropdown field in a focusable text input layout that forwards its own focus gain to the
 * field's show() and its focus loss to dismiss().
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.graphics.Rect
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet

class TextInputDropdownLayout @JvmOverloads constructor(
        context: Context, 
        attrs: AttributeSet? = null, 
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        when {
            gainFocus -> editText?.show()
            else -> editText?.dismiss()
        }
    }

    /**
     * The child edit text must be a TextInputDropdown, or this cast throws.
     */
    override fun getEditText(): TextInputDropdown? {
        return super.getEditText() as TextInputDropdown
    }
}
