// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// how the client answers the app (on the main thread).
package com.selmezo.inappsdk.connectors.inapp.callback;

import com.selmezo.inappsdk.common.error.ErrorResult;
import com.selmezo.inappsdk.processor.response.Response2;

public interface SDKApiConnectionCallback {
    void onErrorReceived(ErrorResult error);

    void onApiConnectionFinished(Response2 response);
}
