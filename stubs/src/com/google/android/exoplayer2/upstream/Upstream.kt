// Part of the ExoPlayer stand-in: where media would be read from (nothing is read).
package com.google.android.exoplayer2.upstream

import android.content.Context

class DefaultBandwidthMeter

class DefaultDataSourceFactory(context: Context, val userAgent: String, listener: DefaultBandwidthMeter?)
