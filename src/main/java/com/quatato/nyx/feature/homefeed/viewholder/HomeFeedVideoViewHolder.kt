/*
 * Displays one home-feed video card in a RecyclerView: bindVideo fills the thumbnail, category,
 * title and vault toggle, and keeps the item only if it has a source URL. With scaling enabled,
 * each ScrollEvent from the owning list recomputes a scale from the card's distance to the
 * parent's horizontal center. updatePlayback uses that scale to start, resume or pause a muted,
 * looping ExoPlayer. The player is built off the main thread in startPlayer, attached on the main
 * thread, then given its media in preparePlayback once visible; detaching the view releases it and
 * reattaching builds a new one. Vault events on EventBus keep the toggle in step with wishlist
 * changes for the bound video.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.quatato.nyx.feature.base.event.ScrollEvent
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.event.VideoTrackClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.homefeed.R
import kotlinx.android.synthetic.main.item_home_feed_video.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import kotlin.math.abs

/**
 * playbackEnabled gates every player path, scalingEnabled gates the size change and the visibility
 * test, and fullHeight stretches the root layout to its parent's height once, at construction.
 */
class HomeFeedVideoViewHolder(
    private val requests: GlideRequests,
    override val containerView: View,
    private val playbackEnabled: Boolean,
    private val scalingEnabled: Boolean,
    private val fullHeight: Boolean
) : BindingViewHolder<Any>(containerView), View.OnAttachStateChangeListener {

    /**
     * Holds the bound item only when it has a source URL; while null, clicks, vault events and
     * playback are all ignored.
     */
    private var video: NyxVideo? = null
    /**
     * Last factor from updateScale: 1 when the card is centered, falling by 0.2 for each parent
     * width its center lies away from the parent's center.
     */
    private var scale: Float = 0f
    /**
     * True only while startPlayer's background build is in flight, so repeated calls cannot create
     * a second player before the first is attached.
     */
    private var prepared: Boolean = false

    init {
        // Attach and detach callbacks tie the player's lifetime to the view's presence in the
        // window.
        itemView.addOnAttachStateChangeListener(this)

        itemView.onClickWithCooldown(::onClickRoot)

        vaultImage.onClickWithCooldown(::onVaultToggleClick)

        if (fullHeight) {
            rootLayout.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the params object makes the view request a new layout; changing the
                // height field alone does not.
                it.layoutParams = it.layoutParams
            }
        }
    }

    /**
     * The cast throws for any item that is not a NyxVideo.
     */
    override fun bind(item: Any) {
        bindVideo(item as NyxVideo)
    }

    fun bindVideo(item: NyxVideo) {
        video = item

        // Shows the shutter with the item's thumbnail straight away, before any player is
        // involved.
        videoView.getShutterView().animateVisible(startDelay = 0L)
        videoView.getShutterView().load(requests, video?.thumbnail)

        videoCategory.text = video?.category
        videoTitle.text = video?.title
        vaultImage.setChecked(item.isFavorite)

        if (video?.sourceUrl == null) {
            // Nothing to play without a source, so the video is shown but not bound
            video = null
        } else {
            // Builds the player if none exists; whether it then plays depends on isNearlyVisible.
            if (playbackEnabled) updatePlayback()
        }
    }

    /**
     * Releasing frees the player's decoder and network resources; clearing the field lets
     * onViewAttachedToWindow and updatePlayback see that a new player is needed.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        videoView.player?.release()
        videoView.player = null
    }

    override fun onViewAttachedToWindow(v: View?) {
        // A reattached holder gets a fresh player, which updatePlayback prepares from the bound
        // item when it is visible.
        if (videoView.player == null) startPlayer()
    }

    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        // Wishlist events cover several item types; only video entries whose id matches the bound
        // item change this toggle.
        if (event.wishlistItem.type != "video") return

        if (video?.id == event.wishlistItem.id) {
            // The second argument animates the change, except when the event is flagged as a
            // customer change.
            vaultImage.setChecked(true, !event.isForCustomerChange)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        if (event.wishlistItem.type != "video") return

        if (video?.id == event.wishlistItem.id) {
            vaultImage.setChecked(false, true)
        }
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        if (event.wishlistItem.type != "video") return

        if (video?.id == event.wishlistItem.id) {
            // A failed add reverts the toggle to unchecked without animation; the failed remove
            // below restores checked the same way.
            vaultImage.setChecked(false, false)
        }
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type != "video") return

        if (video?.id == event.wishlistItem.id) {
            vaultImage.setChecked(true, false)
        }
    }

    private fun onClickRoot(view: View?) {
        video?.let {
            // view is asserted non-null, so a null view from the click helper would throw here.
            EventBus.getDefault().post(VideoTrackClickEvent(it, view!!))
        }
    }

    private fun onVaultToggleClick(view: View?) {
        video?.let {
            // Nothing here changes vaultImage directly; in this class its state is set only by
            // bindVideo and the vault event handlers.
            WishlistHelper.toggleWishlistItem(context, it)
        }
    }

    override fun onEvent(event: ScrollEvent) {
        // Scroll events from other lists are ignored, since each holder scales relative to its own
        // parent.
        if (itemView.parent != event.recyclerView) return

        updateScale()
    }

    private fun isNearlyVisible(): Boolean {
        // 0.93 holds while |ratio| <= 0.35. scale is 0 until updateScale first computes it, so
        // playback waits for a scroll event. Without scaling the video always counts as visible.
        return !scalingEnabled || scale >= 0.93f
    }

    // Scale ViewHolder view towards the center of the screen
    private fun updateScale() {
        // Before layout, or once detached, the width math is meaningless, so scale keeps its
        // previous value and playback is not updated.
        if (!scalingEnabled || itemView.parent == null || itemView.height == 0 || itemView.width == 0) return

        val parentWidth = (itemView.parent as ViewGroup).width.toFloat()

        val maxScale = 1f
        val minScale = 0.8f

        val halfParentWidth = parentWidth / 2
        val halfChildWidth = itemView.width / 2f

        // The scale value becomes smaller as the child moves away from center (halfParentWidth)
        val offset = halfParentWidth - (itemView.left + halfChildWidth)

        // Offset relative to the parent width
        val ratio = offset / parentWidth

        // the delta of our scale value
        val delta = maxScale - minScale

        // Set scale based on ratio between min and max
        scale = (1 - abs(ratio)) * delta + minScale

        // Example: parent 1000 wide, card 600 wide at left 400: offset = 500 - 700 = -200, ratio =
        // -0.2, scale = 0.8 * 0.2 + 0.8 = 0.96, which counts as nearly visible.
        itemView.scaleX = scale
        itemView.scaleY = scale

        // Each recompute re-evaluates play or pause against the new scale.
        updatePlayback()
    }

    private fun updatePlayback() {
        // A holder left unbound (a placeholder of the beauty bar before its videos load) has no source to play.
        if (!playbackEnabled || video == null) return

        // This branch only builds the player; the call made after it is attached decides play or
        // pause.
        if (videoView?.player == null) {
            startPlayer() // It will call updatePlayback again
        } else if (isNearlyVisible()) {
            // Start video playback
            if (videoView?.player?.playbackState == Player.STATE_IDLE) {
                // IDLE means this player has no media yet, so the source is built and playback
                // starts once ready.
                preparePlayback(true)
            } else if (videoView?.player?.playWhenReady == false) {
                videoView?.player?.playWhenReady = true
            }
        } else if (videoView?.player?.playWhenReady == true) {
            // Pause video playback
            videoView?.player?.playWhenReady = false
        }
    }

    private fun startPlayer() {
        // Returns early while a build is pending; nothing here checks for an existing player, so
        // callers test videoView.player first.
        if (!playbackEnabled || prepared) return

        prepared = true

        // Do slow operations on background thread
        doAsync {
            val bandwidthMeter = DefaultBandwidthMeter()

            val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

            val loadControl = DefaultLoadControl()

            // Built off the main thread, with adaptive track selection driven by a bandwidth
            // meter.
            val player = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(context), trackSelector, loadControl)

            // Disable every renderer except video
            (0 until player.rendererCount)
                    .filter { player.getRendererType(it) != C.TRACK_TYPE_VIDEO }
                    .forEach { trackSelector.setRendererDisabled(it, true) }

            // Do UI thread stuff again, to prevent UI lags
            uiThread {
                // Attaching and then calling updatePlayback lets the visibility check decide
                // whether to prepare the source.
                videoView.player = player
                updatePlayback()

                // Cleared only after attaching, so a startPlayer call arriving in between is still
                // refused.
                prepared = false
            }
        }
    }

    private fun preparePlayback(playWhenReady: Boolean) {
        // Do slow operations on background thread
        doAsync {
            val bandwidthMeter = DefaultBandwidthMeter()

            val dataSourceFactory = DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, context.packageName),
                    bandwidthMeter
            )

            // An extractor source reads sourceUrl as a single progressive media file through the
            // data source factory above.
            val videoSource = ExtractorMediaSource(
                    Uri.parse(video?.sourceUrl),
                    dataSourceFactory,
                    DefaultExtractorsFactory(),
                    null,
                    null
            )

            // Wrapping it with no loop count repeats the clip indefinitely.
            val loopingSource = LoopingMediaSource(videoSource)

            // Do UI thread stuff again, to prevent UI lags
            uiThread {
                // Volume 0 keeps the clip silent alongside the disabled non-video renderers.
                videoView?.player?.volume = 0f
                // Uses whatever player is attached when this runs; if it was released and cleared
                // meanwhile, the ?. calls skip all three steps.
                videoView?.player?.prepare(loopingSource)
                videoView?.player?.playWhenReady = playWhenReady
            }
        }
    }

    companion object Factory {
        /**
         * Inflates the card layout under parent and passes the flags through unchanged.
         */
        fun create(requests: GlideRequests,
                   parent: ViewGroup,
                   playbackEnabled: Boolean,
                   scalingEnabled: Boolean,
                   fullHeight: Boolean
        ) = HomeFeedVideoViewHolder(
                requests,
                parent.inflate(R.layout.item_home_feed_video),
                playbackEnabled,
                scalingEnabled,
                fullHeight
        )
    }
}
