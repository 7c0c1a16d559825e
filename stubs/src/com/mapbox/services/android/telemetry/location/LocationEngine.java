// Stand-in for Mapbox Android telemetry's LocationEngine (the device location is a service): the engine the
// app activates, asks for the last location and for updates, and listens to.
package com.mapbox.services.android.telemetry.location;

import android.location.Location;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocationEngine {
    protected final CopyOnWriteArrayList<LocationEngineListener> locationListeners = new CopyOnWriteArrayList<>();
    protected int priority;

    public abstract void activate();

    public abstract void deactivate();

    public abstract Location getLastLocation();

    public abstract void requestLocationUpdates();

    public abstract void removeLocationUpdates();

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void addLocationEngineListener(LocationEngineListener listener) {
        locationListeners.addIfAbsent(listener);
    }

    public boolean removeLocationEngineListener(LocationEngineListener listener) {
        return locationListeners.remove(listener);
    }
}
