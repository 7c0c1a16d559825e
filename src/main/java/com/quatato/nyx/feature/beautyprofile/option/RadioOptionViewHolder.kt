/*
 * Binds one answer to a yes/skip pair of radio buttons, taking the starting choice from the
 * caller's list of selected labels. A tap that checks either button unchecks the other, writes the
 * choice into the answer, posts an AnswerClickEvent on the default EventBus and then calls
 * moveToNext, in that order. bind must run before any tap, because the handlers read the lateinit
 * answer.
 */
package com.quatato.nyx.feature.beautyprofile.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.event.AnswerClickEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

class RadioOptionViewHolder(
    private val questionId: String,
    containerView: View,
    private val options: List<String>?, // list of selected options
    private val moveToNext: () -> Unit
) : BindingViewHolder<Any>(containerView), LayoutContainer {
    private lateinit var answer: Answer

    override fun bind(item: Any) {
        // The cast is unchecked, so an item that is not an Answer throws ClassCastException.
        bindAnswer(item as Answer)
    }

    fun bindAnswer(item: Answer) {
        answer = item
        // Selection comes from whether options holds this label, and a null list means not
        // selected. For example, options ["Dry"] marks only the answer labelled Dry as yes.
        answer.isSelected = options?.contains(answer.label) ?: false
        itemView?.apply {
            findViewById<TextView>(BeautyProfileResources.IdResources.titleTextView).text = item.label
            // Checked-change listeners are removed before the states are set, so restoring a
            // recycled row fires no earlier callback; taps are handled by the click listeners set
            // below.
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonYes).setOnCheckedChangeListener(null)
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonSkip).setOnCheckedChangeListener(null)
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonYes).isChecked = answer.isSelected
            // Skip always starts as the inverse of yes, so exactly one button is checked after
            // binding.
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonSkip).isChecked = !answer.isSelected
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonYes).onClickWithCooldown(this@RadioOptionViewHolder::onYesClicked)
            findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonSkip).onClickWithCooldown(this@RadioOptionViewHolder::onSkipClicked)
        }
    }

    private fun onYesClicked(buttonView: View?) {
        // A click that leaves this button unchecked is ignored, so no event is posted and the page
        // does not advance.
        if (!(buttonView as RadioButton).isChecked) {
            return
        }
        // The other button is unchecked by hand here, which keeps the pair mutually exclusive.
        itemView.findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonSkip).isChecked = !itemView.findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonYes).isChecked
        answer.isSelected = true
        EventBus.getDefault().post(AnswerClickEvent(questionId, answer, true, buttonView))
        moveToNext.invoke()
    }

    private fun onSkipClicked(buttonView: View?) {
        if (!(buttonView as RadioButton).isChecked) {
            return
        }
        itemView.findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonYes).isChecked = !itemView.findViewById<RadioButton>(BeautyProfileResources.IdResources.buttonSkip).isChecked
        answer.isSelected = false
        EventBus.getDefault().post(AnswerClickEvent(questionId, answer, false, buttonView))
        moveToNext.invoke()
    }

    companion object Factory {
        fun create(
            questionId: String,
            parent: ViewGroup,
            options: List<String>?,
            moveToNext: () -> Unit
        ): RadioOptionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(BeautyProfileResources.LayoutIds.item_scroll_option, parent, false)
            return RadioOptionViewHolder(questionId, view, options, moveToNext);
        }
    }
}
