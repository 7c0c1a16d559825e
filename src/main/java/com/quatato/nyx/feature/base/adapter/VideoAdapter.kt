/*
 * Shows a list of videos in a RecyclerView with a single view type. Every holder gets the same
 * control, autoplay and looping flags. setVideos and clear replace the whole list and ask for a
 * full redraw.
 */
package com.quatato.nyx.feature.base.adapter

import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.viewholder.VideoViewHolder

class VideoAdapter(private val requests: GlideRequests,
                   private val showControls: Boolean = false,
                   private val autoPlay: Boolean = showControls,
                   private val looping: Boolean = false) : ScrollEventPostingAdapter<VideoViewHolder>() {
    private val videos = ArrayList<NyxVideo>()

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // viewType is ignored because this adapter uses only one view type.
        return VideoViewHolder.newInstance(requests, parent, showControls, autoPlay, looping)
    }

    fun setVideos(videos: List<NyxVideo>) {
        this.videos.clear()
        this.videos.addAll(videos)
        notifyDataSetChanged()
    }

    fun clear() {
        videos.clear()
        notifyDataSetChanged()
    }
}
