/*
 * Shows a list of videos through a scroll-event-posting adapter. setVideos replaces the adapter's
 * own list and refreshes every row. Each row holder is created with the muted, controls and
 * fullscreen flags fixed at construction, and is then bound to the video at its position.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.ScrollEventPostingAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.homefeed.viewholder.HomeFeedVideoViewHolder

/**
 * showControls defaults to the value of muted, so a muted adapter shows controls unless it is told
 * otherwise.
 */
class NyxVideoAdapter(private val requests: GlideRequests, private val muted: Boolean = false, private val showControls: Boolean = muted, private val fullscreen: Boolean = false) : ScrollEventPostingAdapter<HomeFeedVideoViewHolder>() {

    private val videos = ArrayList<NyxVideo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createVideoViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: HomeFeedVideoViewHolder, position: Int) = bindVideo(holder, position)

    override fun getItemCount() = videos.size

    /**
     * The items are copied into the internal list instead of keeping the caller's list, so later
     * changes to the argument leave the rows alone until the next call.
     */
    fun setVideos(videos: List<NyxVideo>) = let {
        this.videos.apply {
            clear()
            addAll(videos)
        }

        notifyDataSetChanged()
    }

    private fun createVideoViewHolder(parent: ViewGroup, viewType: Int) = HomeFeedVideoViewHolder.Factory.create(requests, parent, muted, showControls, fullscreen)

    private fun bindVideo(holder: HomeFeedVideoViewHolder, position: Int) = let {
        holder.bindVideo(videos[position])
    }
}
