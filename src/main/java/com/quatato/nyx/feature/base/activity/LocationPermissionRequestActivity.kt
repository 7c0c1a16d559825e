/*
 * Requests the coarse and fine location permissions when fine location is not yet granted. It
 * records whether the user granted them and closes itself once a result arrives under its own
 * request code. When fine location is already held it finishes at once, so it never shows a screen
 * of its own.
 */
package com.quatato.nyx.feature.base.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.Analytics

/**
 * An empty Activity that requests location permissions and finishes itself.
 */
class LocationPermissionRequestActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 12321)
        } else {
            // The activity finishes immediately when no request was made.
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            12321 /* FINE_LOCATION */ -> {
                // An empty grantResults counts as a denial, so it shows the toast and logs the
                // denied event.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Analytics.trackLocationPermissionGrantedEvent(this)
                    // Permission was granted
                    finish()
                } else {
                    // Permission denied
                    Toast.makeText(this, R.string.user_location_permission_not_granted, Toast.LENGTH_SHORT).show()
                    Analytics.trackLocationPermissionDeniedEvent(this)
                    finish()
                }
                // Results with any other request code fall through, and the activity is not
                // finished.
                return
            }
        }
    }

    companion object
}
