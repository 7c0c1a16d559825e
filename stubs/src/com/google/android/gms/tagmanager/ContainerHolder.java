// Stand-in for Google Tag Manager's ContainerHolder (com.google.android.gms.tagmanager): the load status;
// refresh does nothing (there is no network container).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
    void refresh();
}
