package com.devbrackets.android.exomedia.core.video.scale;

/** Part of the ExoMedia stand-in (see VideoView): how the video is scaled into the view. */
public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER
}
