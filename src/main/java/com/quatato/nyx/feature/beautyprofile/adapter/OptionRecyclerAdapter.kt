/*
 * Renders the answers of one beauty-profile question as toggle or image rows and tracks which ones
 * are selected. On first bind, each answer's isSelected flag is seeded from selectedLabels, and
 * selectedAnswers later reads those flags back. In single-select mode, the adapter keeps a
 * reference to one selected holder and clears it when another row's callback fires.
 */
package com.quatato.nyx.feature.beautyprofile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.beautyprofile.option.ImageOptionViewHolder
import com.quatato.nyx.feature.beautyprofile.option.OptionViewHolder
import com.quatato.nyx.feature.beautyprofile.option.ToggleOptionViewHolder

class OptionRecyclerAdapter(
        private val glideRequests: GlideRequests,
        private val content: NyxContent?,
        private val selectedLabels: List<String?>?
) : RecyclerView.Adapter<OptionViewHolder>() {

    companion object {
        private const val VIEW_TYPE_CLASSIC = 0
        private const val VIEW_TYPE_IMAGE = 1
    }

    /**
     * Reads the isSelected flags on the answer objects themselves, so it reflects whatever binding
     * and the holders' callbacks have left on them.
     */
    val selectedAnswers: List<Answer>
        get() = content?.beautyProfileQuestion?.answers?.filter { it.isSelected }
                ?: listOf()

    /**
     * Set to the latest bound row whose answer is selected, or to the last row checked in
     * single-select mode. This is the row that gets cleared on the next single-select change.
     */
    private var selectedHolder: OptionViewHolder? = null

    /**
     * Positions whose answer has already been seeded from selectedLabels.
     */
    private val initialisedPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int {
        return content?.beautyProfileQuestion?.answers?.size ?: 0
    }

    /**
     * Only the first answer is checked, so every row uses the same layout. If answer 0 has an
     * image, all rows become image rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (content?.beautyProfileQuestion?.answers?.get(0)?.image != null) {
            VIEW_TYPE_IMAGE
        } else {
            VIEW_TYPE_CLASSIC
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {

        val rendering = content?.beautyProfileQuestion?.options?.rendering ?: ""

        return when (viewType) {
            VIEW_TYPE_CLASSIC -> {
                ToggleOptionViewHolder.create(content?.id ?: "", rendering, parent)
            }
            else -> {
                ImageOptionViewHolder.create(content?.id ?: "", glideRequests, rendering, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // Returns without binding if the content, the question or its answers are missing.
        val answer = content?.beautyProfileQuestion?.answers?.get(position) ?: return
        // This is set from selectedLabels on the first bind only, so a rebound row keeps the
        // user's choice.
        if (initialisedPositions.add(position)) {
            answer.isSelected = selectedLabels?.contains(answer.label) == true
        }

        if (answer.isSelected) {
            selectedHolder = holder
        }

        // The callback ignores its argument and only acts when the question is single-selectable.
        // In multi-select mode, nothing is tracked here.
        holder.bindAnswer(answer, { _ ->
            val singleSelectable = content?.beautyProfileQuestion?.options?.singleSelectable ?: false

            // In single-select mode only the most recently checked holder stays selected
            if (singleSelectable) {
                selectedHolder?.clearSelection()
                selectedHolder = null

                // The holder becomes the tracked selection only if it is checked after the
                // previous one was cleared.
                if (holder.isChecked()) {
                    selectedHolder = holder
                }

            }
        })
    }
}
