// Part of the ExoPlayer stand-in: media sources only name what would be played; nothing is loaded.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

interface MediaSource

class ExtractorMediaSource(val uri: Uri, dataSourceFactory: DefaultDataSourceFactory, extractorsFactory: DefaultExtractorsFactory,
                           eventHandler: Handler?, eventListener: EventListener?) : MediaSource {
    interface EventListener
}

class LoopingMediaSource(val childSource: MediaSource) : MediaSource

class TrackGroupArray
