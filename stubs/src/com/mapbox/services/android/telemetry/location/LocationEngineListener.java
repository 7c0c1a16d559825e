// Stand-in for Mapbox Android telemetry's LocationEngineListener (the device location is a service): told when
// the engine is connected and when a location arrives.
package com.mapbox.services.android.telemetry.location;

import android.location.Location;

public interface LocationEngineListener {
    void onConnected();

    void onLocationChanged(Location location);
}
