// Stand-in for the makeup kit's timer: milliseconds since it was made.
package com.selverel.mfemakeupkit.utils;

import android.os.SystemClock;

public class TimeSource {
    private final long start = SystemClock.elapsedRealtime();

    public long now() {
        return SystemClock.elapsedRealtime() - start;
    }
}
