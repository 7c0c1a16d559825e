/*
 * Shows one answer as a toggle button in an option list and reports user toggles in three ways:
 * the callback given to bindAnswer, the Answer's own isSelected flag, and an AnswerClickEvent
 * posted on the default EventBus with the question id. bindAnswer must run before the button can
 * be toggled, because the listener reads the lateinit answer it stores. The factory picks between
 * two layouts from a style string.
 */
package com.quatato.nyx.feature.beautyprofile.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton

import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.beautyprofile.R
import com.quatato.nyx.feature.beautyprofile.event.AnswerClickEvent

import kotlinx.android.synthetic.main.item_text_option.view.buttonOption

import org.greenrobot.eventbus.EventBus

/**
 * [OptionViewHolder] for [ToggleButton]
 */
class ToggleOptionViewHolder(
    private val questionId: String,
    override val containerView: View
) : OptionViewHolder(containerView) {

    /**
     * Assigned in bindAnswer and read by updateSelection, so a toggle before any bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var answer: Answer
    override fun isChecked(): Boolean = itemView.buttonOption.isChecked

    override fun bindAnswer(answer: Answer, onSelected: (isSelected: Boolean) -> Unit) {
        this.answer = answer
        itemView?.buttonOption?.apply {
            text = answer.label
            // Both checked and unchecked texts are the same label, so toggling never changes the
            // shown text.
            textOn = answer.label
            textOff = answer.label
            // Detach the listener so restoring the saved state does not fire a change
            setOnCheckedChangeListener(null)
            isChecked = answer.isSelected
            setOnCheckedChangeListener { button, isChecked ->
                onSelected(isChecked)
                // onSelected runs first, so answer.isSelected still holds the old state while the
                // callback executes.
                updateSelection(button, isChecked)
            }
        }
    }

    override fun clearSelection() {
        // If the button was checked, this change reaches the attached listener, so
        // onSelected(false) is called and an AnswerClickEvent is posted as well.
        itemView.buttonOption.isChecked = false
    }

    private fun updateSelection(view: View?, checked: Boolean) {
        if (view != null) {
            answer.isSelected = checked
            EventBus.getDefault().post(AnswerClickEvent(questionId, answer, checked, view))
        }
    }

    companion object Factory {
        /**
         * Only the exact string "single_column" selects the single-column layout; any other style
         * falls back to item_text_option.
         */
        fun create(questionId: String, style: String, parent: ViewGroup?) =
            ToggleOptionViewHolder(
                questionId,
                LayoutInflater.from(parent?.context)
                    .inflate(
                        if (style == "single_column")
                            R.layout.item_text_option_single_column
                        else
                            R.layout.item_text_option,
                        parent,
                        false
                    )
            )
    }
}
