// Part of the ExoPlayer stand-in: the container formats media would be read in (nothing is read).
package com.google.android.exoplayer2.extractor

class DefaultExtractorsFactory
