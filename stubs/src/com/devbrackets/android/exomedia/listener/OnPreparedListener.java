package com.devbrackets.android.exomedia.listener;

/** Part of the ExoMedia stand-in (see VideoView): Told once the video is prepared. */
public interface OnPreparedListener {
    void onPrepared();
}
