/*
 * Receives the Tag Manager load result requested in App.initGtm, stores the container in
 * App.gtmContainerHolder, refreshes it, and logs when the load status is not successful.
 */
package com.quatato.nyx.feature.base

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.tagmanager.ContainerHolder
import timber.log.Timber

internal object GtmContainerCallback : ResultCallback<Result> {

    override fun onResult(result: Result) {
        // Assumes the result of loadContainerPreferNonDefault is a ContainerHolder.
        handleContainer(result as ContainerHolder)
    }

    private fun handleContainer(containerHolder: ContainerHolder) {
        // Stored before the status check, so even a failed container is kept.
        App.gtmContainerHolder = containerHolder
        containerHolder.refresh()

        val status = containerHolder.status
        if (!status.isSuccess) {
            Timber.e("failure loading Google Tag Manager container")
        }
    }
}
