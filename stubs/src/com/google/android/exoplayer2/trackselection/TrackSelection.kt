// Part of the ExoPlayer stand-in: track selection keeps which renderers are disabled.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

interface TrackSelection {
    interface Factory
}

class AdaptiveTrackSelection {
    class Factory(bandwidthMeter: DefaultBandwidthMeter) : TrackSelection.Factory
}

class DefaultTrackSelector(adaptiveTrackSelectionFactory: TrackSelection.Factory) {
    private val disabledRenderers = mutableSetOf<Int>()

    /**
     * Only records the flag; in ExoPlayer this also stops that renderer from playing.
     */
    fun setRendererDisabled(rendererIndex: Int, disabled: Boolean) {
        if (disabled) disabledRenderers.add(rendererIndex) else disabledRenderers.remove(rendererIndex)
    }

    fun getRendererDisabled(rendererIndex: Int) = rendererIndex in disabledRenderers
}

class TrackSelectionArray
