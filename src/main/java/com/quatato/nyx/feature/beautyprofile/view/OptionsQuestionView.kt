/*
 * Shows a multiple-choice question as a RecyclerView whose layout comes from the question's
 * rendering option. bind sets the title, picks a one-column linear or two-column grid layout,
 * builds a new adapter from the content and saved answers, and in one grid case fixes the list
 * height to fit every row. getSelectedAnswers reads the labels back from that adapter, so it must
 * only run after bind has set the lateinit field.
 */
package com.quatato.nyx.feature.beautyprofile.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.dpToPx
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.adapter.OptionRecyclerAdapter

class OptionsQuestionView(context: Context?) : QuestionView(context) {
    init {
        LayoutInflater.from(context).inflate(BeautyProfileResources.LayoutIds.view_options, this, true)
    }

    override fun getSelectedAnswers() = adapter.selectedAnswers.mapNotNull { it.label }

    private lateinit var adapter: OptionRecyclerAdapter


    override fun bind(content: NyxContent, savedAnswers: List<String>?) {
        val list = findCachedView<RecyclerView>(BeautyProfileResources.IdResources.optionsList)
        val textViewTitle = findCachedView<TextView>(BeautyProfileResources.IdResources.textViewTitle)
        textViewTitle.text = content.name

        val answers = content.beautyProfileQuestion?.answers
        val answersCount = answers?.size ?: 0

        val rendering = content.beautyProfileQuestion?.options?.rendering

        // Any other rendering value, null included, leaves the list with no layout manager, and a
        // RecyclerView without one shows no items.
        list.layoutManager = when (rendering) {
            "single_column" -> LinearLayoutManager(context)
            "double_column" -> GridLayoutManager(context, 2).also {
                // The count is captured here so the lookup knows whether the last item stands
                // alone in its row.
                it.spanSizeLookup = ColumnSpanSizeLookup(answersCount)
            }
            else -> null
        }

        val glideRequests = GlideApp.with(this)
        adapter = OptionRecyclerAdapter(glideRequests, content, savedAnswers)
        list.adapter = adapter

        // Only for a grid whose first item has view type 1 is the height set by hand: half the
        // count rounded down, times the item height, plus one row when the count is odd. For
        // example, 5 answers at 100px give 5/2*100 = 200, then 300.
        if (adapter.getItemViewType(0) == 1 && rendering == "double_column") {
            val layoutParams = list.layoutParams
            val itemHeight = list.dpToPx(BaseResources.Dimen.beauty_profile_item_height_with_margin)
            var calculatedHeight = (answersCount / 2 * itemHeight).toInt()
            if (answersCount % 2 != 0) {
                calculatedHeight = (calculatedHeight + itemHeight).toInt()
            }
            layoutParams.height = calculatedHeight
            list.layoutParams = layoutParams
        }
    }

    /**
     * With an odd count the last position spans both columns and every other position takes one.
     * For example, count 3 gives spans 1, 1, 2.
     */
    private class ColumnSpanSizeLookup(val count: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (count % 2 != 0 && position >= count - 1) {
                2
            } else {
                1
            }
        }
    }
}
