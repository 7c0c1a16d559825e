/*
 * Hands results sent to this ResultReceiver to one replaceable listener. Delivery runs on the
 * Handler given at construction. A result that arrives while no listener is set is dropped.
 */
package com.selmezo.inappsdk.connectors.inapp.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * ResultReceiver that forwards received results to a listener.
 */
public class CallbackReceiver extends ResultReceiver {

    public interface ResultListener {
        void onResult(int code, Bundle resultData);
    }

    private ResultListener listener;

    public CallbackReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int customCode, Bundle data) {
        // A result that arrives with no listener is thrown away, not queued for later.
        if (listener != null) {
            listener.onResult(customCode, data);
        }
    }
}
