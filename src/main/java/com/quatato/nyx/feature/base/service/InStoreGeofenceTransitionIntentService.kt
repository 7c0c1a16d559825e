/*
 * Reacts to a geofence entry by notifying the user about the store they walked into. It reads the
 * geofencing event from the intent and takes the store id and name from the first triggering
 * geofence. Entering the same store again in a row is ignored. Otherwise it records the store,
 * posts a sticky EnteredStoreEvent and shows a notification that opens the guide for that store.
 * Because the notification id is fixed, each new store's notification replaces the previous one.
 */
package com.quatato.nyx.feature.base.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.EnteredStoreEvent
import org.greenrobot.eventbus.EventBus

/**
 * Intent service to handle geofence transitions
 */
class InStoreGeofenceTransitionIntentService : IntentService(InStoreGeofenceTransitionIntentService::class.simpleName)
{

    override fun onHandleIntent(intent: Intent)
    {
        // The intent comes from the PendingIntent that InStoreNotificationJobService.watchStores
        // registers with the geofencing client.
        val event = GeofencingEvent.fromIntent(intent)
        // Only enter transitions go on; any other transition type ends the intent with no effect.
        if (event.geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) return
        // The request id is "<store id>,<store name>"; the first store entered is the one told of.
        val (storeId, storeName) = event.triggeringGeofences.first().requestId.split(REQUEST_ID_DELIMITER, limit = 2)
        // Entering the store of the last notification again tells nothing new.
        if (storeId == App.preferences.lastInStoreNotificationStoreId) return
        // The store is recorded before the event and the notification, so a later entry into the
        // same store stops at the check above.
        App.preferences.lastInStoreNotificationStoreId = storeId
        // A sticky post keeps the latest event on the bus, so subscribers that register afterwards
        // still receive it.
        EventBus.getDefault().postSticky(EnteredStoreEvent(storeId))

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists leaves its user-set importance as it is,
            // so the call is made on every notification.
            manager.createNotificationChannel(NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.guide_title), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The PendingIntent always uses request code 0 with FLAG_UPDATE_CURRENT, so a new
        // notification's guide intent overwrites the extras of the previous one.
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(storeName)
                .setContentText(getString(R.string.guide_title))
                .setContentIntent(PendingIntent.getActivity(this, 0, Navigator.newGuideIntent(this, storeId), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build())
    }

    companion object
    {
        const val NOTIFICATION_CHANNEL_ID = "NYX_IN_STORE"
        // The job service joins id and name with this delimiter, and the split above uses limit 2.
        // For example, "12,Main St, Mall" gives id "12" and name "Main St, Mall", so only the id
        // must be free of commas.
        const val REQUEST_ID_DELIMITER = ","
        const val NOTIFICATION_ID = 867
    }
}
