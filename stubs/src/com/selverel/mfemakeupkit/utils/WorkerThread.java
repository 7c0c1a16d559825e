// Stand-in for the makeup kit's worker thread: a HandlerThread whose messages go to a callback.
package com.selverel.mfemakeupkit.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

public class WorkerThread {
    public interface Callback {
        boolean handleMessage(Message msg);
    }

    private final HandlerThread thread;
    private final Handler handler;
    private volatile Callback callback;

    public WorkerThread(String name) {
        this(name, false);
    }

    protected WorkerThread(String name, boolean daemon) {
        thread = new HandlerThread(name);
        thread.setDaemon(daemon);
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Callback c = callback;
                return c != null && c.handleMessage(msg);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs the runnable on this thread and waits for it to finish. */
    public void runSync(final Runnable runnable) {
        if (Looper.myLooper() == thread.getLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void quit() {
        thread.quitSafely();
    }
}
