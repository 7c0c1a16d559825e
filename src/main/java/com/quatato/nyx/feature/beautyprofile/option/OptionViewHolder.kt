package com.quatato.nyx.feature.beautyprofile.option

import android.support.v7.widget.RecyclerView
import android.view.View

import com.quatato.nyx.feature.base.model.Answer

import kotlinx.android.extensions.LayoutContainer

/**
 * containerView is the same view passed to RecyclerView.ViewHolder, so itemView and containerView
 * refer to one view in subclasses.
 */
abstract class OptionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Binds the answer to the view; onSelected is called with the new checked state
     */
    abstract fun bindAnswer(answer: Answer, onSelected: (Boolean) -> Unit)

    /**
     * Returns the checked state of this option
     */
    abstract fun isChecked(): Boolean

    /**
     * Clears the selection state of this option
     */
    abstract fun clearSelection()
}
