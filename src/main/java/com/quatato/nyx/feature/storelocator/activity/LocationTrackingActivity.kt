/*
 * Gets the user's location through a Mapbox location engine, asking for location permission first
 * when it is missing. Subclasses call startBootConfigTimer: with permission it builds and
 * activates the engine and then calls onEngineReady; without it, a PermissionsManager asks, the
 * system result is forwarded through onRequestPermissionsResult, and a grant in onPermissionResult
 * runs startBootConfigTimer again. A cached last location is passed to onLocationAvailable at
 * once; otherwise the activity listens until the first non-null update arrives. While it waits,
 * onCheckingLocationChanged drives the progress view. Updates are removed in onStop and the engine
 * is deactivated in onDestroy.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel
import android.location.Location
import android.widget.Toast
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.util.Analytics
import kotlin.reflect.KClass

abstract class LocationTrackingActivity<T : ViewModel>(
        layout: Int,
        viewModelClass: KClass<T>? = null
) : ProgressActivity<T>(layout, viewModelClass),
        com.mapbox.services.android.telemetry.location.LocationEngineListener,
        com.mapbox.services.android.telemetry.permissions.PermissionsListener {
    /**
     * Created only when permission is missing. While it is null, forwarded permission results are
     * dropped.
     */
    private var permissionsManager: com.mapbox.services.android.telemetry.permissions.PermissionsManager? = null
    /**
     * Null until initLocationEngine runs. Every call goes through ?., so lifecycle callbacks
     * before that point do nothing.
     */
    private var locationEngine: com.mapbox.services.android.telemetry.location.LocationEngine? = null

    /**
     * Returns the engine's cached last location. It is null when the engine was never built or has
     * no cached fix.
     */
    @SuppressLint("MissingPermission")
    protected fun isAppReady() = locationEngine?.getLastLocation()

    override fun onStop() {
        super.onStop()
        locationEngine?.removeLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        locationEngine?.deactivate()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // The manager turns the raw result into a call to onPermissionResult.
        permissionsManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A grant reruns startBootConfigTimer, which now finds permission and builds the engine. A
     * denial only shows a toast, so onLocationAvailable is never called.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            Analytics.trackLocationPermissionGrantedEvent(this)
            startBootConfigTimer()
        } else {
            Analytics.trackLocationPermissionDeniedEvent(this)

            Toast.makeText(
                    this,
                    BaseResources.Strings.user_location_permission_not_granted,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * True when location permissions are already granted. startBootConfigTimer uses this to choose
     * its path.
     */
    fun showFingerprintAuth() =
            com.mapbox.services.android.telemetry.permissions.PermissionsManager.areLocationPermissionsGranted(this)

    @SuppressLint("MissingPermission")
    protected fun startBootConfigTimer() {
        // When false, a permission request starts and the flow resumes in onPermissionResult.
        if (showFingerprintAuth()) {
            initLocationEngine()
            // onEngineReady runs after initLocationEngine, so a cached location may already have
            // reached onLocationAvailable.
            onEngineReady(locationEngine)
        } else {
            // Each call without permission creates a fresh manager, which then receives the
            // forwarded result.
            permissionsManager = com.mapbox.services.android.telemetry.permissions.PermissionsManager(this)
            permissionsManager?.requestLocationPermissions(this)
        }
    }

    @SuppressLint("MissingPermission")
    private fun initLocationEngine() {
        locationEngine = com.mapbox.services.android.telemetry.location.LostLocationEngine(this)
        locationEngine?.setPriority(3)
        locationEngine?.activate()

        val lastLocation = locationEngine?.getLastLocation()
        // A value from getLastLocation() is delivered at once. Otherwise this activity is added as a
        // listener and waits for onLocationChanged.
        if (lastLocation != null) {
            onLocationAvailable(lastLocation)
        } else {
            // Shows progress until onLocationChanged delivers a fix and reports false.
            onCheckingLocationChanged(true)
            locationEngine?.addLocationEngineListener(this)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnected() {
        // When the engine connects, continuous updates are requested. They reach onLocationChanged
        // only while this activity is a registered listener.
        locationEngine?.requestLocationUpdates()
    }

    override fun onLocationChanged(location: Location?) {
        // Null locations are ignored. After the first non-null one, this listener is removed.
        // resumeLocationUpdates adds it again.
        if (location != null) {
            onCheckingLocationChanged(false)
            onLocationAvailable(location)
            // Only the listener is removed, so the engine keeps producing updates until onStop
            // removes them.
            locationEngine?.removeLocationEngineListener(this)
        }
    }

    // Registers this activity as listener again and reactivates the engine
    protected open fun resumeLocationUpdates() {
        locationEngine?.addLocationEngineListener(this)
        // Reactivating with the listener back in place lets the next non-null location reach
        // onLocationAvailable again.
        locationEngine?.activate()
    }

    override fun onExplanationNeeded(permissionsToExplain: List<String>) {
        // Do nothing
    }

    /**
     * Receives either the cached location or the first non-null update after each registration.
     */
    protected abstract fun onLocationAvailable(location: Location)

    // Called with true while waiting for a first location and with false once one arrives
    protected open fun onCheckingLocationChanged(checking: Boolean) = setLoadingState(checking)

    /**
     * Maps the loading flag onto the ProgressActivity's showProgress and hideProgress.
     */
    protected open fun setLoadingState(loading: Boolean) = if (loading) showProgress() else hideProgress()

    /**
     * A hook that runs right after the engine is built; the default does nothing.
     */
    @SuppressLint("MissingPermission")
    protected open fun onEngineReady(engine: com.mapbox.services.android.telemetry.location.LocationEngine?) {
        // Do nothing
    }
}
