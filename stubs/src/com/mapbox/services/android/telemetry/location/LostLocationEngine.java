// Stand-in for Mapbox Android telemetry's LostLocationEngine (the device location is a service): reads the
// platform LocationManager, so the location comes from Android's location service.
package com.mapbox.services.android.telemetry.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LostLocationEngine extends LocationEngine implements LocationListener {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LostLocationEngine(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // Connecting is immediate; listeners hear of it on the next main-loop turn, as with the real client.
    @Override
    public void activate() {
        handler.post(() -> {
            for (LocationEngineListener listener : locationListeners) {
                listener.onConnected();
            }
        });
    }

    @Override
    public void deactivate() {
        removeLocationUpdates();
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public Location getLastLocation() {
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void requestLocationUpdates() {
        for (String provider : locationManager.getProviders(true)) {
            // Every enabled provider is asked for updates with no minimum time or distance, and
            // the priority set on the engine is not used, unlike Mapbox's engine, which passes it
            // on in its location request.
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        }
    }

    @Override
    public void removeLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationEngineListener listener : locationListeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
