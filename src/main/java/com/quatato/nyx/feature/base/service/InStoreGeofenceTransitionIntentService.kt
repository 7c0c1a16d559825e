package com.quatato.nyx.feature.base.service

import android.app.IntentService
import android.content.Intent

/**
 * Intent service to handle geofence transitions
 */
class InStoreGeofenceTransitionIntentService : IntentService(InStoreGeofenceTransitionIntentService::class.simpleName)
{

    /**
     * Called on the IntentService worker thread, one intent at a time, off the main thread.
     */
    override fun onHandleIntent(intent: Intent)
    {

    }

    companion object
    {
        const val NOTIFICATION_CHANNEL_ID = "NYX_IN_STORE"
        const val REQUEST_ID_DELIMITER = ","
        const val NOTIFICATION_ID = 867
    }
}
