package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed debouncer (the small utility the bag's quantity updates use; no library serves it): {@link #debounce}
 * schedules a value for its key, and {@link #onDebounced} runs on the main thread with the last value given
 * for that key once no newer one has come for {@link #DELAY_MILLISECONDS}.
 */
public abstract class KeyedDebouncer<K, V> {
    static final long DELAY_MILLISECONDS = 750;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<K, Runnable> pending = new HashMap<>();

    public void debounce(final K key, final V value) {
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                pending.remove(key);
                onDebounced(key, value);
            }
        };
        pending.put(key, run);
        handler.postDelayed(run, DELAY_MILLISECONDS);
    }

    public abstract void onDebounced(K key, V value);
}
