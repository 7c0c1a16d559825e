/*
 * Binds one answer to a toggle button in a recycled list row. With single_column the image goes
 * into a separate ImageView; with other styles it is drawn above the button text by a
 * DrawableTarget. bindAnswer must run before any toggle, since applySelection reads the lateinit
 * answer. Each toggle calls the caller's onSelected, then writes the state into the answer and
 * posts an AnswerClickEvent on the default EventBus. The style chosen at creation also picks the
 * layout and, for double_column, a white or black text colour that follows the checked state.
 */
package com.quatato.nyx.feature.beautyprofile.option

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.event.AnswerClickEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor

class ImageOptionViewHolder(
        private val questionId: String,
        private val glideRequests: GlideRequests,
        private val style: String,
        override val containerView: View) : OptionViewHolder(containerView) {

    private lateinit var answer: Answer

    /**
     * Kept so the next bind can cancel this row's pending drawable load; it is null after clearing
     * and is never set in single_column style.
     */
    private var drawableTarget: DrawableTarget? = null

    override fun isChecked(): Boolean {
        // Reads the button itself rather than answer.isSelected, so it gives the live checked
        // state.
        return itemView.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).isChecked
    }

    override fun bindAnswer(answer: Answer, onSelected: (Boolean) -> Unit) {
        this.answer = answer
        itemView?.apply {
            // The same label goes into text, textOn and textOff, so checking the toggle never
            // swaps the caption.
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).text = answer.label
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).textOn = answer.label
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).textOff = answer.label
            // The listener is detached before the checked state is restored from the answer, so
            // rebinding a recycled row neither calls onSelected nor posts an event.
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).setOnCheckedChangeListener(null)
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).isChecked = answer.isSelected
            findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).setOnCheckedChangeListener { buttonView, isChecked ->
                onSelected.invoke(isChecked)
                applySelection(buttonView, isChecked)
            }
            // Any earlier request for this row is cancelled and its image cleared before rebinding.
            if (style == "single_column") {
                glideRequests.clear(findViewById<ImageView>(BeautyProfileResources.IdResources.image))
            } else {
                drawableTarget?.let { glideRequests.clear(it) }
                drawableTarget = null
                findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).setCompoundDrawables(null, null, null, null)
            }
            answer.image?.also { url ->
                val urlString = "https://assets.example/library/$url"
                if (style == "single_column") {
                    findViewById<ImageView>(BeautyProfileResources.IdResources.image).load(
                            glideRequests,
                            urlString)
                } else {
                    glideRequests
                            .asDrawable()
                            .load(urlString)
                            .into(DrawableTarget(this, this@ImageOptionViewHolder, answer, onSelected).also { drawableTarget = it })
                }
            }
            // Sets the text colour once from the stored selection; applySelection keeps it in step
            // on later toggles.
            if (style == "double_column") {
                containerView?.context?.apply {
                    itemView.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).textColor = ContextCompat.getColor(this, if (answer.isSelected) BaseResources.ColorResources.white else BaseResources.ColorResources.colorNyxBlack)
                }
            }
        }
    }

    override fun clearSelection() {
        // If the button was checked, this goes through the checked-change listener, so
        // onSelected(false) runs and an event is posted as for a user tap; an already unchecked
        // button triggers nothing.
        itemView.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).isChecked = false
    }

    private fun applySelection(buttonView: View?, isChecked: Boolean) {
        buttonView?.apply {
            if (style == "double_column") {
                containerView?.context?.apply {
                    itemView.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).textColor = ContextCompat.getColor(this, if (isChecked) BaseResources.ColorResources.white else BaseResources.ColorResources.colorNyxBlack)
                }
            }
            answer.isSelected = isChecked
            EventBus.getDefault().post(AnswerClickEvent(questionId, answer, isChecked, buttonView))
        }
    }

    companion object Factory {
        fun create(questionId: String,
                   glideRequests: GlideRequests,
                   style: String,
                   parent: ViewGroup?): ImageOptionViewHolder {
            // Only single_column has its own layout; any other style, double_column included,
            // inflates the shared option layout.
            val layoutRes = if (style == "single_column") {
                BeautyProfileResources.LayoutIds.item_image_option_single_column
            } else {
                BeautyProfileResources.LayoutIds.item_image_option
            }
            return ImageOptionViewHolder(
                    questionId,
                    glideRequests,
                    style,
                    LayoutInflater.from(parent?.context).inflate(layoutRes, parent, false))
        }
    }
}
