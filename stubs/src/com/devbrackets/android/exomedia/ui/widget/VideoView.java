/*
 * setVideoURI reads the metadata on a worker thread and posts it to the main looper, keeping it
 * only while that same Uri is still set; start, pause and seekTo then move a stored position
 * against SystemClock, and a delayed callback ends playback at the duration.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;

import java.util.HashMap;

/**
 * Stands in for ExoMedia's VideoView (not served here). A video player is a device: this one decodes
 * and shows nothing, but keeps the player's state (prepared, playing, position, duration) so the
 * app's controls work. Duration and size are read from the media's metadata, off the main thread;
 * the position runs on the clock while playing, and playback completes at the duration.
 */
public class VideoView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferUpdateListener bufferUpdateListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private Uri uri;
    private boolean prepared;
    private boolean playing;
    private long duration;
    /** The position when playback last started or stopped or was moved. */
    private long position;
    private long playingSince;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    public void setOnVideoSizedChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Only stored: unlike ExoMedia's VideoView, which resizes the rendered video to match, nothing
     * here reads it back but getScaleType.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Prepares the video: its metadata is read in the background, then the listeners are told. */
    public void setVideoURI(final Uri uri) {
        release();
        this.uri = uri;
        if (uri == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] metadata = readMetadata(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri != VideoView.this.uri) {
                            return;
                        }
                        prepared = true;
                        duration = metadata[0];
                        if (videoSizeChangedListener != null && metadata[1] > 0 && metadata[2] > 0) {
                            videoSizeChangedListener.onVideoSizeChanged((int) metadata[1], (int) metadata[2]);
                        }
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                        if (bufferUpdateListener != null) {
                            // Told once, with 100; ExoMedia's VideoView keeps reporting progress
                            // while a stream buffers.
                            bufferUpdateListener.onBufferingUpdate(getBufferPercentage());
                        }
                    }
                });
            }
        }).start();
    }

    /** Duration in ms, width and height; 0 where the metadata does not say. */
    private long[] readMetadata(Uri uri) {
        long[] result = new long[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT};
            for (int i = 0; i < keys.length; i++) {
                String value = retriever.extractMetadata(keys[i]);
                result[i] = value == null ? 0 : Long.parseLong(value);
            }
        } catch (RuntimeException e) {
            // Unreadable media: no duration or size.
        } finally {
            retriever.release();
        }
        return result;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long milliseconds) {
        boolean wasPlaying = playing;
        pause();
        position = duration > 0 ? Math.max(0, Math.min(milliseconds, duration)) : Math.max(0, milliseconds);
        if (wasPlaying) {
            start();
        }
    }

    /** Plays again from the start; false when nothing is prepared. */
    public boolean restart() {
        if (!prepared) {
            return false;
        }
        seekTo(0);
        start();
        return true;
    }

    public void release() {
        handler.removeCallbacks(completion);
        uri = null;
        prepared = false;
        playing = false;
        duration = 0;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        // Read from the clock, not from a decoder as in ExoMedia: position 5000 with play started
        // 2000 ms ago gives 7000, capped at a known duration.
        long current = playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
        return duration > 0 ? Math.min(current, duration) : current;
    }

    /** Nothing is downloaded ahead: a prepared video counts as fully buffered. */
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }
}
