package com.devbrackets.android.exomedia.listener;

/** Part of the ExoMedia stand-in (see VideoView): Told when playback reaches the end. */
public interface OnCompletionListener {
    void onCompletion();
}
