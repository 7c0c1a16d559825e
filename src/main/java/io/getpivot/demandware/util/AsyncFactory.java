package io.getpivot.demandware.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncFactory {
    /**
     * An executor for background tasks; its threads end when they have been idle for a minute.
     */
    public static Executor generateExecutor() {
        return Executors.newCachedThreadPool();
    }
}
