// Stands in for ExoPlayer 2.x (not served here). A video player is a device: this player decodes and
// renders nothing, but keeps the state the app's controls read and set (prepared, playing, volume)
// and tells its listeners of state changes on the main thread.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

object C {
    const val TRACK_TYPE_AUDIO = 1
    const val TRACK_TYPE_VIDEO = 2
}

interface Player {
    interface EventListener {
        fun onTimelineChanged(timeline: Timeline, manifest: Any?)
        fun onTracksChanged(tracksGroups: TrackGroupArray, tracksSelections: TrackSelectionArray)
        fun onLoadingChanged(isLoading: Boolean)
        fun onPlayerStateChanged(playWhenReady: Boolean, state: Int)
        fun onPlayerError(error: ExoPlaybackException)
        fun onPositionDiscontinuity()
        fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters)
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
    }
}

interface ExoPlayer : Player {
    interface EventListener : Player.EventListener
}

class Timeline

class PlaybackParameters

class ExoPlaybackException(cause: Throwable) : Exception(cause)

/** Its renderers: one for video and one for audio. */
class DefaultRenderersFactory(context: Context) {
    /**
     * Only a video and an audio renderer are listed, so rendererCount is 2, whereas the library's
     * DefaultRenderersFactory also builds text and metadata renderers.
     */
    internal val rendererTypes = intArrayOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)
}

class DefaultLoadControl

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(renderersFactory: DefaultRenderersFactory, trackSelector: DefaultTrackSelector,
                          loadControl: DefaultLoadControl) = SimpleExoPlayer(renderersFactory.rendererTypes)
}

class SimpleExoPlayer internal constructor(private val rendererTypes: IntArray) : ExoPlayer {

    interface VideoListener {
        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
        fun onRenderedFirstFrame()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Player.EventListener>()
    private var videoListener: VideoListener? = null
    private var textureView: TextureView? = null
    private var source: MediaSource? = null

    var playbackState = Player.STATE_IDLE
        private set

    var playWhenReady = false
        set(value) {
            if (field == value) return
            field = value
            notifyState()
        }

    /**
     * The volume is only stored and applies to nothing, since nothing is played; in ExoPlayer it
     * sets the audio renderers' gain.
     */
    var volume = 1f

    val rendererCount get() = rendererTypes.size

    fun getRendererType(index: Int) = rendererTypes[index]

    fun addListener(listener: Player.EventListener?) {
        if (listener != null) listeners.add(listener)
    }

    fun removeListener(listener: Player.EventListener?) {
        listeners.remove(listener)
    }

    fun setVideoListener(listener: VideoListener?) {
        videoListener = listener
    }

    fun clearVideoListener(listener: VideoListener?) {
        if (videoListener === listener) videoListener = null
    }

    fun setVideoTextureView(textureView: TextureView?) {
        this.textureView = textureView
    }

    fun clearVideoTextureView(textureView: TextureView?) {
        if (this.textureView === textureView) this.textureView = null
    }

    /** Buffers, then is ready: nothing is loaded, so readiness follows at once. */
    fun prepare(mediaSource: MediaSource) {
        // Never reads the source: buffering is posted, then ready on a later main-thread turn.
        // ExoPlayer reaches ready only once media has loaded, and calls onPlayerError if it
        // cannot.
        source = mediaSource
        playbackState = Player.STATE_BUFFERING
        notifyState()
        handler.post {
            if (source === mediaSource) {
                playbackState = Player.STATE_READY
                notifyState()
            }
        }
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        source = null
        playbackState = Player.STATE_IDLE
        listeners.clear()
        videoListener = null
        textureView = null
    }

    private fun notifyState() {
        val state = playbackState
        val playWhenReady = playWhenReady
        handler.post { listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, state) } }
    }
}
