// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager): loads only the container bundled
// as a raw resource (success when that resource can be read) and keeps the data layer in memory; no
// network, no tags fire.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Loads at once and ignores containerId; the resource is only opened, never parsed, so any
 * readable resource gives success, unlike Tag Manager.
 */
public class TagManager {
    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            status = Status.RESULT_SUCCESS;
        } catch (IOException | RuntimeException e) {
            status = new Status(CommonStatusCodes.ERROR, e.toString());
        }
        return new Loaded(new Holder(status));
    }

    private static class Holder implements ContainerHolder {
        private final Status status;

        Holder(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public void refresh() {
        }
    }

    private static class Loaded extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;

        Loaded(ContainerHolder holder) {
            this.holder = holder;
        }

        @Override
        public ContainerHolder await() {
            return holder;
        }

        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return holder;
        }

        /**
         * Ignored here, so isCanceled stays false and a posted callback still runs, whereas a
         * cancelled Play services PendingResult delivers nothing.
         */
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            setResultCallback(callback, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public void setResultCallback(final ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(holder);
                }
            });
        }
    }
}
