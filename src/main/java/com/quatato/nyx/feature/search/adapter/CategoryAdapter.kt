/*
 * Feeds a list of NyxCategory items to a RecyclerView, one CategoryViewHolder per category;
 * replacing the list redraws every row.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.search.filters.CategoryViewHolder

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var categories: List<NyxCategory> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids come from getItemId, which hashes each category id, so a category keeps its
        // row id across list replacements while its id is unchanged.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CategoryViewHolder and ignores
        // viewType.
        val typedHolder = holder as CategoryViewHolder
        bindCategory(typedHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCategoryViewHolder(group, viewType)
    }

    fun bindCategory(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    fun createCategoryViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemId(position: Int): Long {
        return categories[position].id.hashCode().toLong()
    }
}
