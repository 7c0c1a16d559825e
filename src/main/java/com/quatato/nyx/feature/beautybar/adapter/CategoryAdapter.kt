/*
 * Lists the categories named in resources, each with its image and the number of given videos that
 * belong to it; names, images and counts line up by position.
 */
package com.quatato.nyx.feature.beautybar.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.ScrollEventPostingAdapter
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.beautybar.R
import com.quatato.nyx.feature.beautybar.viewholders.BeautyBarCategoryViewHolder

class CategoryAdapter(context: Context, private val videos: List<NyxVideo>) : ScrollEventPostingAdapter<RecyclerView.ViewHolder>() {

    /**
     * Resolves every image resource id once, using 0 where an entry has none, then recycles the
     * typed array; it needs at least as many entries as there are categories.
     */
    private val categoryImages = context.resources.obtainTypedArray(R.array.categories_images).let { array ->
        IntArray(array.length()) { array.getResourceId(it, 0) }.also { array.recycle() }
    }
    private val categories = context.resources.getStringArray(R.array.categories)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createCategoryHolder only builds this holder type.
        bindCategoryHolder(holder as BeautyBarCategoryViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCategoryHolder(parent, viewType)
    }

    override fun getItemCount(): Int = categories.size

    fun bindCategoryHolder(holder: BeautyBarCategoryViewHolder, categoryIndex: Int) {
        val categoryName = categories[categoryIndex]
        // Counts by exact name match and rescans all videos on each bind.
        val size = videos.filter { it.category == categoryName }.size
        holder.bind(categoryName, categoryImages[categoryIndex], size)
    }

    fun createCategoryHolder(parent: ViewGroup, viewType: Int) = BeautyBarCategoryViewHolder.Factory.create(parent)
}
