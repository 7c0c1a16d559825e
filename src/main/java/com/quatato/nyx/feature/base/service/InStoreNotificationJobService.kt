/*
 * Sets up in-store geofences around stores near the device. onStartJob reads the last known
 * location, queries NyxStoreLocator for nearby stores and hands up to 50 of them to watchStores.
 * watchStores registers an enter geofence for each one, aimed at
 * InStoreGeofenceTransitionIntentService. onStartJob returns true because the job ends later in
 * the API callback, which asks for a reschedule only when the query fails.
 */
package com.quatato.nyx.feature.base.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.support.v4.content.PermissionChecker
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.mapbox.services.android.telemetry.location.LostLocationEngine
import com.pelverio.storelocator.model.StoreLocation
import com.quatato.nyx.feature.base.api.NyxStoreLocator
import com.quatato.nyx.feature.base.util.asMetersFromMiles
import io.getpivot.api.ApiCallback
import timber.log.Timber
import java.util.concurrent.TimeUnit

class InStoreNotificationJobService : JobService()
{

    override fun onStartJob(job: JobParameters): Boolean
    {
        // The job proceeds only while fine location permission is granted and the device's location
        // is known; otherwise it returns false at once.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) return false
        // The engine is turned on only to read the cached last location. `also` turns it off again
        // before the null check, so it is deactivated whether or not a location came back.
        val engine = LostLocationEngine(this)
        engine.activate()
        // If no location is known, the job ends at once with no reschedule.
        val location = engine.lastLocation.also { engine.deactivate() } ?: return false
        NyxStoreLocator.getStoresGeoSearch(location.latitude, location.longitude, null, false, object : ApiCallback<List<StoreLocation>> {
            override fun onResponse(stores: List<StoreLocation>)
            {
                // Only the first 50 stores, in the order the API returned them, get geofences.
                // This keeps the count well under Android's limit of 100 active geofences per app.
                watchStores(stores.take(STORE_RESULTS_LIMIT))
                // false means the job is complete and should not be retried.
                jobFinished(job, false)
            }

            override fun onFailure(throwable: Throwable)
            {
                Timber.e(throwable)
                // true asks the dispatcher to reschedule the job under its retry strategy, so a
                // failed store query is tried again later.
                jobFinished(job, true)
            }
        })
        return true
    }

    /**
     * Puts a geofence around each store, named "<store id>,<store name>"; entering one starts
     * InStoreGeofenceTransitionIntentService.
     */
    @SuppressLint("MissingPermission")
    private fun watchStores(stores: List<StoreLocation>)
    {
        // An empty result registers nothing. Geofences from an earlier run stay until they expire.
        if (stores.isEmpty()) return
        val geofences = stores.map { store ->
            Geofence.Builder()
                .setRequestId(store.id + InStoreGeofenceTransitionIntentService.REQUEST_ID_DELIMITER + store.locationName)
                .setCircularRegion(store.yextDisplayLat, store.yextDisplayLng, IN_STORE_TRIGGER_RADIUS_MILES.asMetersFromMiles())
                .setExpirationDuration(IN_STORE_GEOFENCE_EXPIRATION_MILLISECONDS)
                .setNotificationResponsiveness(IN_STORE_GEOFENCE_NOTIFICATION_RESPONSIVENESS_MILLISECONDS)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build()
        }
        // INITIAL_TRIGGER_ENTER makes a device that is already inside a store's circle get an
        // enter transition as soon as the geofence is added.
        val request = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(geofences).build()
        val intent = Intent(this, InStoreGeofenceTransitionIntentService::class.java)
        // Geofences whose request ids match ones already registered replace them. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent for every run.
        LocationServices.getGeofencingClient(this).addGeofences(request, PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
    }

    override fun onStopJob(job: JobParameters): Boolean
    {
        // false means a job stopped by the system is not rescheduled, and the store query may
        // still finish and call jobFinished.
        return false
    }

    companion object
    {
        const val IN_STORE_TRIGGER_RADIUS_MILES = 0.1f
        const val STORE_RESULTS_LIMIT = 50

        // 10 seconds becomes 10,000 ms, narrowed to Int because setNotificationResponsiveness
        // takes an int.
        val IN_STORE_GEOFENCE_NOTIFICATION_RESPONSIVENESS_MILLISECONDS = TimeUnit.SECONDS.toMillis(10).toInt()

        val IN_STORE_GEOFENCE_EXPIRATION_MILLISECONDS = TimeUnit.DAYS.toMillis(1)
    }
}
