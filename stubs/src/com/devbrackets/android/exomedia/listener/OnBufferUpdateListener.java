package com.devbrackets.android.exomedia.listener;

/** Part of the ExoMedia stand-in (see VideoView): Told how much of the video is buffered, in percent. */
public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
