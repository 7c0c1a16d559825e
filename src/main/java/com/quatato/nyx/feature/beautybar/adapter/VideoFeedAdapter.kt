/*
 * Feeds a list of videos into a RecyclerView behind a leading categories row. getItemViewType
 * picks the categories type for position 0 and the video type otherwise, and createItemViewHolder
 * builds the matching holder. onBindViewHolder then gives the categories row the whole list and
 * each video row its own entry.
 */
package com.quatato.nyx.feature.beautybar.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.ScrollEventPostingAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.base.viewholder.VideoViewHolder
import com.quatato.nyx.feature.beautybar.viewholders.BeautyBarCategoriesViewHolder

/**
 * autoPlay defaults to muted, so unless it is passed, a muted feed plays on its own.
 */
class VideoFeedAdapter(private val glideRequests: GlideRequests,
                       private val muted: Boolean = false,
                       private val autoPlay: Boolean = muted,
                       private val looping: Boolean = false) : ScrollEventPostingAdapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the videos, replaced wholesale by setVideos.
     */
    private val videos = mutableListOf<NyxVideo>()

    // Position 0 holds the categories row, so video positions are shifted by one.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BeautyBarCategoriesViewHolder -> holder.setVideos(videos)
            is VideoViewHolder -> holder.bind(videos[position - 1])
            else -> throw IllegalStateException("Invalid holder type: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * The extra slot is the categories row, which shows even with no videos.
     */
    override fun getItemCount(): Int = videos.size + 1

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): EventReceivingViewHolder = when (viewType) {
        TYPE_CATEGORIES -> BeautyBarCategoriesViewHolder.Factory.create(parent)
        TYPE_VIDEO -> VideoViewHolder.newInstance(glideRequests, parent, muted, autoPlay, looping)
        else -> throw IllegalStateException("Invalid view type: $viewType")
    }

    fun setVideos(videos: List<NyxVideo>) {
        // Copies into the adapter's own list, then redraws all rows, including the categories row
        // that summarises them.
        this.videos.clear()
        this.videos.addAll(videos)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (position < 1) TYPE_CATEGORIES else TYPE_VIDEO

    companion object {
        private const val TYPE_CATEGORIES = 0
        private const val TYPE_VIDEO = 1
    }
}
