/*
 * Adapter for media items where every third position, starting at 0, uses the inverse look layout
 * and the others use the normal one. When the item count modulo 3 is 2, one placeholder row is
 * added to fill the group. setItems and clear reload everything, while addAll reports changed and
 * inserted ranges so the placeholder can become an item.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.viewholder.LookPlaceholderViewHolder
import com.quatato.nyx.feature.base.viewholder.LookViewHolder
import com.pelverio.olapic.model.BaseMediaItem

class LooksAdapter(
        private val requestManager: GlideRequests,
        private val withCaptions: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mediaItems: MutableList<BaseMediaItem> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LookViewHolder -> holder.bind(mediaItems[position])
            is LookPlaceholderViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOOKS_NORMAL,
            LOOKS_INVERSE -> LookViewHolder.newInstance(parent, requestManager, withCaptions, viewType == LOOKS_INVERSE, 0)
            else -> LookPlaceholderViewHolder.newInstance(parent)
        }
    }

    /**
     * With 5 items, positions 0 and 3 are inverse, 1, 2 and 4 are normal, and position 5 is the
     * placeholder.
     */
    override fun getItemViewType(position: Int): Int =
            when {
                position >= mediaItems.size -> LOOKS_PLACEHOLDER
                position % 3 == 0 -> LOOKS_INVERSE
                else -> LOOKS_NORMAL
            }

    /**
     * With 4 items the remainder is 1, so no placeholder row is added.
     */
    override fun getItemCount() =
            mediaItems.size + if (mediaItems.size % 3 == 2) { 1 } else { 0 }

    fun setItems(items: List<BaseMediaItem>) {
        this.mediaItems.clear()
        this.mediaItems.addAll(items)
        notifyDataSetChanged()
    }

    fun addAll(items: List<BaseMediaItem>) {
        val size = this.mediaItems.size
        // With 5 items the count is 6; adding 2 gives 7 items and 7 rows, so row 5 (the old
        // placeholder) is reported changed and row 6 inserted.
        val count = itemCount
        this.mediaItems.addAll(items)
        // The placeholder row, if there was one, now holds an item; the rows past the old count
        // are new, placeholder included.
        notifyItemRangeChanged(size, count - size)
        notifyItemRangeInserted(count, itemCount - count)
    }

    fun clear() {
        this.mediaItems.clear()
        notifyDataSetChanged()
    }

    companion object {
        const val LOOKS_NORMAL = 1
        const val LOOKS_INVERSE = 0
        const val LOOKS_PLACEHOLDER = 2
    }
}
