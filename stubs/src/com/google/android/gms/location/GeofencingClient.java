// Stand-in for Play services location's GeofencingClient (com.google.android.gms.location; the device location is a
// service): keeps the geofences it is given (a later one with the same request id replaces the earlier), watches
// Android's location service, and when a location enters geofences that report entering, sends each one's
// PendingIntent with the transition and their request ids (read back by GeofencingEvent.fromIntent).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GeofencingClient {
    static final String EXTRA_TRANSITION = "geofence_transition";
    static final String EXTRA_REQUEST_IDS = "geofence_request_ids";

    private static final Map<String, Geofence> geofences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private static final Set<String> inside = new HashSet<>();
    private static Context appContext;

    private static final LocationListener watcher = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            check(location, true);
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
    };

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("MissingPermission")
    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        synchronized (geofences) {
            appContext = context;
            for (Geofence geofence : request.geofences) {
                geofences.put(geofence.requestId, geofence);
                intents.put(geofence.requestId, pendingIntent);
                inside.remove(geofence.requestId);
            }
        }
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                check(last, request.initialTrigger == GeofencingRequest.INITIAL_TRIGGER_ENTER);
            }
            manager.requestLocationUpdates(provider, 0L, 0f, watcher, Looper.getMainLooper());
        }
    }

    private static void check(Location location, boolean report) {
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
        synchronized (geofences) {
            for (Geofence geofence : geofences.values()) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.latitude, geofence.longitude, distance);
                boolean in = distance[0] <= geofence.radius && System.currentTimeMillis() < geofence.expiresAt;
                // Only entering is ever sent. Leaving, which Play services also reports, just
                // clears the inside mark here, and dwelling is never tracked.
                if (in && inside.add(geofence.requestId) && report
                        && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    PendingIntent intent = intents.get(geofence.requestId);
                    if (!entered.containsKey(intent)) {
                        entered.put(intent, new ArrayList<String>());
                    }
                    entered.get(intent).add(geofence.requestId);
                } else if (!in) {
                    inside.remove(geofence.requestId);
                }
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<String>> send : entered.entrySet()) {
            try {
                send.getKey().send(appContext, 0, new Intent()
                        .putExtra(EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putStringArrayListExtra(EXTRA_REQUEST_IDS, send.getValue()));
            } catch (PendingIntent.CanceledException cancelled) {
                // Nobody is left to tell.
            }
        }
    }
}
