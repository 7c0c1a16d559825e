/*
 * Lists category titles and marks the one at selectedIndex as selected; an index outside the list
 * marks none.
 */
package com.quatato.nyx.feature.beautybar.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.beautybar.viewholders.BeautyBarCategoryTitleViewHolder

class CategoryListAdapter(private val categories: List<String>,
                          private val selectedIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createItemHolder, so this cast matches.
        bindItemHolder(holder as BeautyBarCategoryTitleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun bindItemHolder(holder: BeautyBarCategoryTitleViewHolder, position: Int) {
        // Selection is fixed at construction, so choosing another index needs a new adapter.
        holder.bind(categories[position], selectedIndex == position)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int) = BeautyBarCategoryTitleViewHolder.Factory.create(parent)

    override fun getItemCount(): Int = categories.size
}
