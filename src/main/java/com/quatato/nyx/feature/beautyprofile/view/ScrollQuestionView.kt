/*
 * Shows a question as answer pages in a ViewPager. bind sets the title and installs a
 * QuestionPagerAdapter built from the answers and saved answers. The adapter gets a callback that
 * moves one page forward, and a scaling page transformer is applied. getSelectedAnswers reads the
 * labels of selected items from whatever adapter the pager holds and returns an empty list while
 * it holds none.
 */
package com.quatato.nyx.feature.beautyprofile.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quatato.nyx.feature.base.interpolate
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.adapter.QuestionPagerAdapter

class ScrollQuestionView(context: Context?) : QuestionView(context) {
    init {
        LayoutInflater.from(context).inflate(BeautyProfileResources.LayoutIds.view_scroll, this, true)
    }

    override fun getSelectedAnswers() = (findCachedView<ViewPager>(BeautyProfileResources.IdResources.viewPager).adapter as QuestionPagerAdapter?)
            ?.itemsList
            ?.filter { it.isSelected }
            ?.mapNotNull { it.label } ?: emptyList()

    override fun bind(content: NyxContent, savedAnswers: List<String>?) {
        val textViewTitle = findCachedView<TextView>(BeautyProfileResources.IdResources.textViewTitle)
        textViewTitle.text = content.name
        // With no answers, no new adapter is set and the pager keeps whatever adapter it already
        // had.
        content.beautyProfileQuestion?.answers?.let { answers ->
            findCachedView<ViewPager>(BeautyProfileResources.IdResources.viewPager).adapter = QuestionPagerAdapter(content.id, answers, savedAnswers, {
                findCachedView<ViewPager>(BeautyProfileResources.IdResources.viewPager).apply {
                    val answers = content.beautyProfileQuestion?.answers?.size ?: 0
                    // Advances only when not on the last page; with 4 answers it stops at index 3.
                    if (currentItem < answers - 1) {
                        setCurrentItem(currentItem + 1, true)
                    }
                }
            })
        }
        // Applied even when there are no answers; the true argument asks the pager to draw pages
        // in reverse order.
        findCachedView<ViewPager>(BeautyProfileResources.IdResources.viewPager).setPageTransformer(true, ScalePageTransformer)
    }

    private object ScalePageTransformer : ViewPager.PageTransformer {
        /**
         * Positions from 0.2 to 2.3 pass position minus 0.2 to interpolate between 1 and 0.9.
         * Positions from -1.9 up to 0.2 pass position plus 0.8 to interpolate between 0.9 and 1.
         * Exactly 0.2 takes the first branch, and positions outside both ranges keep their last
         * scale.
         */
        override fun transformPage(page: View, p: Float) {
            val normalizedPosition = p
            if (normalizedPosition >= 0.2f && normalizedPosition <= 2.3f) {
                page.scaleX = interpolate(normalizedPosition.minus(0.2f), 1f, 0.9f)
                page.scaleY = page.scaleX
            } else if (normalizedPosition >= -1.9f && normalizedPosition <= 0.2f) {
                page.scaleX = interpolate(normalizedPosition.plus(0.8f), 0.9f, 1f)
                page.scaleY = page.scaleX
            }
        }
    }
}
