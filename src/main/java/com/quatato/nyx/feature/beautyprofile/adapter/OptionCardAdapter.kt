/*
 * Shows one card per answer plus a trailing default card in an ArrayAdapter. getView reuses
 * recycled views, keeps an AnswerCardPresenter in the view's tag and asks it to draw either an
 * answer or the default card.
 */
package com.quatato.nyx.feature.beautyprofile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.option.AnswerCardPresenter

class OptionCardAdapter(private val answers: List<Answer>?, context: Context, private val glideRequests: GlideRequests) : ArrayAdapter<Answer>(context, BeautyProfileResources.LayoutIds.item_option_card) {
    override fun getCount(): Int {
        // One extra card after the answers, shown as the default card
        val count = answers?.size ?: 0
        return count + 1
    }

    override fun getItem(position: Int): Answer? {
        return getAnswer(position)
    }

    fun getAnswer(position: Int): Answer? {
        return answers?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: AnswerCardPresenter?
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(BeautyProfileResources.LayoutIds.item_option_card, parent, false)
            holder = AnswerCardPresenter(view, glideRequests)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as AnswerCardPresenter?
        }


        // With three answers the count is 4, so positions 0 to 2 show answers and position 3 shows
        // the default card.
        if (position < count - 1) {
            holder?.showAnswer(answers?.get(position))
        } else {
            holder?.showDefault()
        }

        return view
    }
}
