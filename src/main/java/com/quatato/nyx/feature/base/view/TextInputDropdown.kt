/*
 * Turns a text field into a read-only picker with no focus, cursor or typing, whose click opens a
 * list popup over the adapter given to setAdapter. Clicks, show() and focus gain all reach one
 * click handler. That handler computes the content offset, configures and shows the popup, then
 * restores the highlighted row. Picking a row stores its position, writes its string into the
 * field and moves on through the next-field editor action.
 */
package com.quatato.nyx.feature.base.view

import android.content.Context
import android.graphics.Rect
import android.support.design.widget.TextInputEditText
import android.support.v4.view.ViewCompat
import android.support.v7.widget.ListPopupWindow
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListView
import com.quatato.nyx.feature.base.util.onClickWithCooldown

class TextInputDropdown @JvmOverloads constructor(
        context: Context, 
        attrs: AttributeSet? = null, 
        defStyleAttr: Int = 0
) : TextInputEditText(context, attrs, defStyleAttr) {
    
    private val popup: ListPopupWindow by lazy {
        ListPopupWindow(context)
    }
    private val backgroundPadding = Rect()
    private var horizontalOffset: Int = 0
    /**
     * -1 means nothing is selected, and it is also what setSelection receives when the popup
     * opens.
     */
    private var selectedPosition: Int = -1
    
    private var adapter: ListAdapter? = null

    init {
        isFocusable = false
        isClickable = false
        isCursorVisible = false
        isFocusableInTouchMode = false
        
        onClickWithCooldown {
            // Must run before popup.horizontalOffset is assigned below, because it refreshes the
            // offset from the current width and padding.
            computeContentWidth()
            popup.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                selectedItem = position
                setText(adapter?.getItem(position) as String)
                popup.dismiss()
                onEditorAction(EditorInfo.IME_ACTION_NEXT)
            })
            popup.anchorView = this@TextInputDropdown
            popup.promptPosition = ListPopupWindow.POSITION_PROMPT_ABOVE
            popup.isModal = true
            // A 300 px view with 16 px padding on each side gives a 268 px list.
            popup.width = this@TextInputDropdown.width - paddingLeft - paddingRight
            popup.horizontalOffset = horizontalOffset
            popup.inputMethodMode = ListPopupWindow.INPUT_METHOD_NOT_NEEDED
            popup.show()
            // The list view exists only after show(), so single-choice mode and the restored
            // selection are applied afterwards.
            popup.listView?.choiceMode = ListView.CHOICE_MODE_SINGLE
            popup.setSelection(selectedPosition)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            callOnClick()
        } else {
            popup.dismiss()
        }
    }
    
    fun setAdapter(adapter: ListAdapter) {
        this.adapter = adapter
        popup.setAdapter(adapter)
    }
    
    /**
     * An in-range position fills the text with the adapter item, which must be a String. Any
     * position outside 0 until count, including -1, clears the text.
     */
    var selectedItem: Int
        get() = selectedPosition
        set(position) {
            selectedPosition = position
            if (position >= 0 && position < (adapter?.count ?: 0)) {
                setText(adapter?.getItem(position) as String)
            } else {
                setText(null)
            }
        }
    
    /**
     * With a background inset of 8 px on the left and paddingLeft of 16 px, a left-to-right view
     * gets -8 + 16 = 8 px. The right-to-left expression also reduces to offset + paddingLeft.
     */
    fun computeContentWidth() {
        // Offset contributed by the background's padding, 0 when there is no background
        var offset = 0
        background?.run {
            getPadding(backgroundPadding)
            offset = when {
                ViewCompat.getLayoutDirection(this@TextInputDropdown) == ViewCompat.LAYOUT_DIRECTION_RTL -> backgroundPadding.right 
                else -> -backgroundPadding.left
            }
        } ?: run {
            backgroundPadding.right = 0
            backgroundPadding.left = backgroundPadding.right
        }
        
        val paddingLeft = this.paddingLeft
        val paddingRight = this.paddingRight
        val width = this.width
        this.horizontalOffset = when {
            ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL -> offset + (width - paddingRight - (width - paddingLeft - paddingRight))
            else -> offset + paddingLeft
        }
    }

    fun show() {
        callOnClick()
    }

    fun dismiss() {
        popup.dismiss()
    }
}
