/*
 * Timer task that refreshes the shared boot response in App from the backend, and skips the run
 * while no store locale is set.
 */
package com.quatato.nyx.feature.base.util

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxBootResponse
import io.getpivot.api.ApiCallback
import timber.log.Timber
import java.util.TimerTask

class FetchBootConfigTimerTask : TimerTask() {

    companion object {
        var lastRunTime: Long = 0
            private set
    }

    override fun run() {
        if (App.preferences.storeLocale == null) {
            return
        }
        // Set before the request, so it records the last attempt, not the last success. A failure
        // keeps the old boot response.
        lastRunTime = System.currentTimeMillis()
        NyxDemandware.getBoot(object : ApiCallback<NyxBootResponse> {
            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
            }

            override fun onResponse(response: NyxBootResponse?) {
                App.bootResponse = response
            }
        })
    }
}
