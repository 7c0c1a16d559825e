/*
 * Shows a list of form field options and makes them act as a single choice: checking one option
 * marks it selected, deselects all others and redraws every row, while unchecking clears only that
 * option. Each change, checked or not, is reported to the optional OptionSelectListener passed in
 * as adapter. Setting options replaces the list and refreshes it.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.bazaarvoice.bvandroidsdk.FormFieldOption
import com.quatato.nyx.feature.productdetail.viewholder.FormFieldOptionViewHolder

class ProductOptionAdapter(private val adapter: OptionSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var options = listOf<FormFieldOption>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Item ids come from each option's value hash, so two options with equal values get the
        // same id.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createOptionViewHolder only makes FormFieldOptionViewHolder
        // instances.
        bindOptionViewHolder(holder as FormFieldOptionViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createOptionViewHolder(group, viewType)
    }

    fun createOptionViewHolder(parent: ViewGroup, viewType: Int): FormFieldOptionViewHolder =
            FormFieldOptionViewHolder.create(parent,
                    { formFieldOption: FormFieldOption, checked: Boolean ->
                        if (checked) {
                            options.forEach {
                                // Selection is set by equality with the checked option, so every
                                // other option ends up unselected.
                                it.setSelected(it == formFieldOption)
                            }

                            // The full refresh lets the previously checked row redraw as
                            // unchecked.
                            notifyDataSetChanged()
                        } else {
                            formFieldOption.setSelected(false)
                        }

                        // With a null listener the selection still changes but nothing is
                        // reported.
                        adapter?.onOptionSelected(formFieldOption)
                    })

    override fun getItemCount(): Int {
        return options.size
    }

    fun bindOptionViewHolder(holder: FormFieldOptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun getItemId(position: Int): Long {
        return options[position].value.hashCode().toLong()
    }

    interface OptionSelectListener {
        fun onOptionSelected(option: FormFieldOption)
    }
}
