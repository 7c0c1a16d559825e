/*
 * Pages through a question's answers, with one radio-option holder per page. Each holder gets the
 * question id, the non-null selected labels and the callback that moves on to the next question.
 */
package com.quatato.nyx.feature.beautyprofile.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.BasePagerAdapter
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.beautyprofile.option.RadioOptionViewHolder

class QuestionPagerAdapter(private val questionId: String, items: List<Answer>, private val selectedLabels: List<String?>?, private val moveToNext: () -> Unit) : BasePagerAdapter<Answer, RadioOptionViewHolder>(items) {

    /**
     * The same list that was passed to the base adapter.
     */
    val itemsList: List<Answer> = items

    override fun newViewHolderInstance(container: ViewGroup): RadioOptionViewHolder {
        // Null labels are dropped before the list reaches each holder.
        return RadioOptionViewHolder.create(questionId, container, selectedLabels?.filterNotNull(), moveToNext)
    }
}
