package com.devbrackets.android.exomedia.listener;

/** Part of the ExoMedia stand-in (see VideoView): Told the video's size. */
public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight);
}
