/*
 * Grid adapter that shows an optional heading followed by photo URIs. The heading appears only
 * when header is non-null. It sits at position 0 and shifts every photo index by headerCount.
 * Assigning either images or header rebuilds the whole list. The layout manager must use
 * spanSizeLookup so that the heading fills its row.
 */
package com.quatato.nyx.adapter

import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.virtualtryon3.HeadingViewHolder
import com.quatato.nyx.virtualtryon3.SamplePhotoViewHolder

class ImageGridAdapter(private val glideRequests: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // getItemId supplies the stable ids, which let RecyclerView keep item views across full
        // refreshes.
        setHasStableIds(true)
    }

    // The title spans the full row of the three-column grid.
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
                if (getItemViewType(position) == VIEW_TYPE_TITLE) {
                    3
                } else {
                    1
                }
    }

    var images: List<Uri> = emptyList()
        set(value) {
            field = value
            // Full refresh with no diffing, so any assignment rebinds every row, even one of an
            // equal list.
            notifyDataSetChanged()
        }

    var header: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val headerCount
        get(): Int = if (header != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_TITLE -> HeadingViewHolder.HeadingFactory.create(parent)
        VIEW_TYPE_PHOTO -> SamplePhotoViewHolder.SamplePhotoFactory.create(parent, glideRequests)
        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }

    /**
     * The photo index is position minus headerCount, so with a header, position 1 binds images[0].
     * header!! holds because a heading row exists only while header is non-null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadingViewHolder -> holder.setHeadingText(header!!)
            is SamplePhotoViewHolder -> holder.bind(images[position - headerCount])
        }
    }

    override fun getItemCount(): Int = headerCount + images.size

    override fun getItemViewType(position: Int): Int = if (position < headerCount) {
        VIEW_TYPE_TITLE
    } else {
        VIEW_TYPE_PHOTO
    }

    /**
     * The heading gets id 0. A photo gets its URI hash times 10, so a URI hashing to 7 gets 70,
     * and equal URIs share an id.
     */
    override fun getItemId(position: Int): Long = if (position < headerCount) {
        0
    } else images[position - headerCount].hashCode().toLong().times(10)

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_PHOTO = 1

    }
}
