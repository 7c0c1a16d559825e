/*
 * Shows one form field option as a toggle button in a RecyclerView row and reports the user's
 * toggles through an optional callback. The companion create inflates the row layout, and bind
 * then fills it for an option, possibly again each time the holder is reused for another option.
 */
package com.quatato.nyx.feature.productdetail.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton

import com.bazaarvoice.bvandroidsdk.FormFieldOption
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.productdetail.ProductDetailResources

import kotlinx.android.extensions.LayoutContainer

import org.jetbrains.anko.sdk21.coroutines.onCheckedChange

class FormFieldOptionViewHolder(
    override val containerView: View?,
    private val onCheckedChange: ((FormFieldOption, Boolean) -> Unit)?
) : RecyclerView.ViewHolder(containerView!!), LayoutContainer {

    fun bind(formFieldOption: FormFieldOption) {
        // The label goes on text, textOn and textOff, so the button reads the same whether checked
        // or not.
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).text = formFieldOption.label
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).textOn = formFieldOption.label
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).textOff = formFieldOption.label
        // The old listener is removed before setting isChecked, so restoring the state on a reused
        // holder does not fire the previous option's callback.
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).setOnCheckedChangeListener(null)
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).isChecked = formFieldOption.isSelected
        // The callback gets the option captured at this bind and the new checked state; with a
        // null callback, toggles change only the button.
        itemView.findViewById<ToggleButton>(ProductDetailResources.ViewIds.toggleButton).onCheckedChange { _, value -> onCheckedChange?.invoke(formFieldOption, value) }
    }

    companion object {
        fun create(parent: ViewGroup, onCheckedChange: ((FormFieldOption, Boolean) -> Unit)?) =
            FormFieldOptionViewHolder(
                parent.inflate(ProductDetailResources.LayoutIds.item_create_product_review_form_field_option),
                onCheckedChange
            )
    }

}
