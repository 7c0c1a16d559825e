package com.quatato.nyx.feature.storelocator.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModel
import android.location.Location
import android.widget.Toast
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.util.Analytics
import kotlin.reflect.KClass

/**
 * Base for screens that need the user's location. Subclasses get it in onLocationAvailable and may
 * hook onEngineReady.
 */
abstract class LocationTrackingActivity<T : ViewModel>(
        layout: Int,
        viewModelClass: KClass<T>? = null
) : ProgressActivity<T>(layout, viewModelClass),
        com.mapbox.services.android.telemetry.d.b,
        com.mapbox.services.android.telemetry.f.a {
    /**
     * Both stay null until startBootConfigTimer runs. Every use is null-safe, so earlier lifecycle
     * calls do nothing.
     */
    private var permissionsManager: com.mapbox.services.android.telemetry.f.b? = null
    private var locationEngine: com.mapbox.services.android.telemetry.d.a? = null

    @SuppressLint("MissingPermission")
    protected fun isAppReady() = locationEngine?.c()

    override fun onStop() {
        super.onStop()
        locationEngine?.e()
    }

    override fun onDestroy() {
        super.onDestroy()
        locationEngine?.b()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Forwarded only once a request has created permissionsManager in startBootConfigTimer.
        permissionsManager?.a(requestCode, permissions, grantResults)
    }

    override fun a_(granted: Boolean) {
        if (granted) {
            Analytics.trackLocationPermissionGrantedEvent(this)
            // Re-enters startBootConfigTimer. It is expected to take the engine branch now.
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

    fun showFingerprintAuth() =
            com.mapbox.services.android.telemetry.f.b.c(this)

    @SuppressLint("MissingPermission")
    protected fun startBootConfigTimer() {
        // When false, a permission request starts and the flow resumes in a_.
        if (showFingerprintAuth()) {
            initLocationEngine()
            onEngineReady(locationEngine)
        } else {
            permissionsManager = com.mapbox.services.android.telemetry.f.b(this)
            permissionsManager?.a(this)
        }
    }

    @SuppressLint("MissingPermission")
    private fun initLocationEngine() {
        locationEngine = com.mapbox.services.android.telemetry.d.c(this)
        locationEngine?.a(3)
        locationEngine?.a()

        val lastLocation = locationEngine?.c()
        // A value from c() is delivered at once. Otherwise this activity is passed to a(this) and
        // waits for a(location).
        if (lastLocation != null) {
            onLocationAvailable(lastLocation)
        } else {
            onCheckingLocationChanged(true)
            locationEngine?.a(this)
        }
    }

    @SuppressLint("MissingPermission")
    override fun a() {
        locationEngine?.d()
    }

    override fun a(location: Location?) {
        // Null locations are ignored. After the first non-null one, b(this) is called.
        // resumeLocationUpdates passes this to a(this) again.
        if (location != null) {
            onCheckingLocationChanged(false)
            onLocationAvailable(location)
            locationEngine?.b(this)
        }
    }

    // Registers this activity as listener again and reactivates the engine
    protected open fun resumeLocationUpdates() {
        locationEngine?.a(this)
        locationEngine?.a()
    }

    override fun a(permissionsToExplain: List<String>) {
        // Do nothing
    }

    protected abstract fun onLocationAvailable(location: Location)

    // Called with true while waiting for a first location and with false once one arrives
    protected open fun onCheckingLocationChanged(checking: Boolean) = setLoadingState(checking)

    protected open fun setLoadingState(loading: Boolean) = if (loading) showProgress() else hideProgress()

    @SuppressLint("MissingPermission")
    protected open fun onEngineReady(engine: com.mapbox.services.android.telemetry.d.a?) {
        // Do nothing
    }
}
