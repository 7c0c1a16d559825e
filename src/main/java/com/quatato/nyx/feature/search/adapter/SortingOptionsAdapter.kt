/*
 * Lists the available sorting options and marks the one equal to selectedOption; changing either
 * the list or the selection redraws every row.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.search.filters.SortingOptionViewHolder

class SortingOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var sortingOptions: ArrayList<SortingOption> = ArrayList()
        set(sortingOptions) {
            field = sortingOptions
            notifyDataSetChanged()
        }

    var selectedOption: SortingOption? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedHolder = holder as SortingOptionViewHolder
        bindSortingOption(typedHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSortingOptionViewHolder(group, viewType)
    }

    fun bindSortingOption(holder: SortingOptionViewHolder, position: Int) {
        // Selection is decided with equals, so a different instance equal to the chosen option
        // still shows as selected, and a null selection marks no row.
        holder.bind(sortingOptions[position], sortingOptions[position] == selectedOption)
    }

    fun createSortingOptionViewHolder(parent: ViewGroup, viewType: Int): SortingOptionViewHolder {
        return SortingOptionViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return sortingOptions.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the hash of the option key, so a row keeps its id when the list is
        // replaced with options that have the same keys.
        return sortingOptions[position].key.hashCode().toLong()
    }
}
