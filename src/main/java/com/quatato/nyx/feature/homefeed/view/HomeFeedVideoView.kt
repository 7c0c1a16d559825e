/*
 * Shows video from a SimpleExoPlayer on a TextureView inside an aspect-ratio frame, with a shutter
 * image covering the video until a frame is drawn. Assigning player detaches the previous player's
 * listener and texture view, attaches the new ones and shows the shutter. The inner listener then
 * resizes the frame from each reported video size and fades the shutter out once the first frame
 * renders. The texture view and listener are built in init and stay null in the layout editor.
 */
package com.quatato.nyx.feature.homefeed.view

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.homefeed.R
import kotlinx.android.synthetic.main.view_home_feed_video.view.*

@TargetApi(16)
class HomeFeedVideoView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var player: SimpleExoPlayer? = null
        set(player) {
            // Setting the same instance again does nothing, so listeners are never registered
            // twice.
            if (this.player === player)
                return
            // The outgoing player is unhooked first so it stops sending events to this view and
            // stops rendering into it.
            this.player?.removeListener(playerListener)
            this.player?.clearVideoListener(playerListener)
            this.player?.clearVideoTextureView(videoTextureView)
            field = player
            // The shutter is shown with zero duration on every change, so the new video stays
            // covered until onRenderedFirstFrame fades it out.
            shutterView.animateVisible(duration = 0)
            if (player != null) {
                player.setVideoTextureView(videoTextureView)
                player.setVideoListener(playerListener)
                player.addListener(playerListener)
                updateShutterVisibility()
            }
        }

    fun setResizeMode(resizeMode: Int) {
        contentFrameLayout.setResizeMode(resizeMode)
    }

    fun getShutterView(): ImageView = shutterView

    // Both are null only in edit mode; otherwise init assigns them once.
    private var videoTextureView: TextureView?
    private var playerListener: PlayerListener?

    init {

        // In the layout editor no layout is inflated and no texture view is made, so the synthetic
        // child views are not touched there.
        if (isInEditMode) {
            videoTextureView = null
            playerListener = null
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_home_feed_video, this)
            playerListener = PlayerListener()
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

            // Width-fixed fitting is the default until onVideoSizeChanged reports real dimensions.
            contentFrameLayout.applyResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)

            videoTextureView = TextureView(context)
            // Index 0 makes the texture view the first of the frame's children, so it is drawn
            // beneath the others from the layout.
            contentFrameLayout.addView(videoTextureView!!, 0, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    // Called when a player is attached and on each track change; with a player set it shows the
    // shutter at zero duration, and with none it leaves the shutter as it is.
    private fun updateShutterVisibility() {
        if (player == null) {
            return
        }

        shutterView.animateVisible(duration = 0)
    }

    private inner class PlayerListener : ExoPlayer.EventListener, SimpleExoPlayer.VideoListener {

        // ExoPlayer.EventListener

        override fun onLoadingChanged(isLoading: Boolean) {
            // Do nothing.
        }

        override fun onPositionDiscontinuity() {
            // Do nothing.
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            // Do nothing.
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {
            // Do nothing.
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            // Do nothing.
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // Do nothing.
        }

        override fun onTracksChanged(tracksGroups: TrackGroupArray,
                                     tracksSelections: TrackSelectionArray) {
            // A track change shows the shutter again through updateShutterVisibility.
            updateShutterVisibility()
        }

        // SimpleExoPlayer.VideoListener

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int,
                                        pixelWidthHeightRatio: Float) {
            // This is the display aspect ratio, and a zero height falls back to 1 instead of
            // dividing by zero; for 1920x1080 with square pixels it is 1920 × 1 / 1080 ≈ 1.78.
            val aspectRatio = if (height == 0) 1F else (width * pixelWidthHeightRatio) / height

            // A ratio wider than square, such as 1.78, fixes the height; a square or tall ratio
            // fixes the width, as with 720x1280 giving 0.5625 or the fallback of 1.
            if (aspectRatio > 1) {
                contentFrameLayout.applyResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
            } else {
                contentFrameLayout.applyResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
            }

            contentFrameLayout.setAspectRatio(aspectRatio)
        }

        override fun onRenderedFirstFrame() {
            // The shutter fades out over 200 ms, revealing the video.
            shutterView.animateGone(duration = SHUTTER_HIDE_ANIMATION_DURATION_MILLISECONDS)
        }

    }

    companion object {

        const val SHUTTER_HIDE_ANIMATION_DURATION_MILLISECONDS = 200L

        private fun AspectRatioFrameLayout.applyResizeMode(resizeMode: Int) {
            this.setResizeMode(resizeMode)
        }
    }

}
