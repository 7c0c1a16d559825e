// Stand-in for Firebase JobDispatcher's JobTrigger (com.firebase.jobdispatcher): an execution window in seconds.
package com.firebase.jobdispatcher;

public class JobTrigger {
    public static final class ExecutionWindowTrigger extends JobTrigger {
        final int windowStart;
        final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }
}
