/*
 * Shows a block's videos as a horizontally scrolling, snapping carousel on the home feed, and
 * turns taps on the title or the view-more button into a BeautyBarClickEvent on the default
 * EventBus. Construction wires every view once, so bindBlock only swaps the adapter's video list.
 * A scroll listener reports the swipe direction to Analytics each time scrolling settles.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.quatato.nyx.feature.base.event.BeautyBarClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.FixedAspectRecyclerView
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.adapter.NyxVideoAdapter
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

class BeautyBarViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        /**
         * Inflates the beauty bar layout into parent and hands the Glide request manager to the
         * holder, which passes it on to the video adapter.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests) = BeautyBarViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_beauty_bar), requestManager)
    }

    private lateinit var block: Block
    private val snapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }
    /**
     * Lazy, but first read in init when it is set on the list, so each holder keeps one adapter
     * for its whole life and a bind only replaces its data.
     */
    private val adapter: NyxVideoAdapter by lazy { NyxVideoAdapter(requestManager, true) }

    init {
        containerView.findViewById<LinearLayout>(HomeFeedResources.Id.titleLayout).onClickWithCooldown(this::onClickTitle)
        containerView.findViewById<Button>(HomeFeedResources.Id.viewMoreButton).onClickWithCooldown(this::onClickViewMore)
        containerView.findViewById<FixedAspectRecyclerView>(HomeFeedResources.Id.recyclerView).apply {
            // Horizontal and not reversed; the prefetch count tells RecyclerView how many cards to
            // prepare when this nested list is prefetched by the outer feed.
            layoutManager = LinearLayoutManager(this@BeautyBarViewHolder.context, LinearLayoutManager.HORIZONTAL, false).apply { initialPrefetchItemCount = 2 }
            adapter = this@BeautyBarViewHolder.adapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // The first visible position recorded when scrolling last settled; it starts at 0,
                // matching a list shown from its first card.
                private var lastFirstVisiblePosition: Int = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // Only settled positions are compared, so one fling counts as one swipe:
                        // going from first visible 0 to 2 logs Swipe Left, going from 2 back to 1
                        // logs Swipe Right, and settling on the same card logs nothing.
                        if (firstVisiblePosition > lastFirstVisiblePosition) {
                            Analytics.trackHomeScreenBeautyBarSwipeEvent(this@BeautyBarViewHolder.context, "Swipe Left")
                        } else if (firstVisiblePosition < lastFirstVisiblePosition) {
                            Analytics.trackHomeScreenBeautyBarSwipeEvent(this@BeautyBarViewHolder.context, "Swipe Right")
                        }
                        lastFirstVisiblePosition = firstVisiblePosition
                    }
                }
            })
        }

        // Attached after the layout manager is set, so that a fling ends with one card snapped to
        // the centre.
        snapHelper.attachToRecyclerView(containerView.findViewById<FixedAspectRecyclerView>(HomeFeedResources.Id.recyclerView))
    }

    fun bindBlock(block: Block) {
        this.block = block
        val videos = block.videos
        // Without videos the adapter still gets two entries with ids -1 and -2 rather than an
        // empty list.
        if (videos == null) {
            adapter.setVideos(listOf(NyxVideo("-1"), NyxVideo("-2")))
        } else {
            adapter.setVideos(videos)
        }
    }

    /**
     * The button and the title post the same event type, carrying only the tapped view, so a
     * subscriber cannot tell the two taps apart by type.
     */
    private fun onClickViewMore(view: View?) {
        EventBus.getDefault().post(BeautyBarClickEvent(view!!))
    }

    private fun onClickTitle(view: View?) {
        EventBus.getDefault().post(BeautyBarClickEvent(view!!))
    }
}
