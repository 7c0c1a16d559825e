// Stand-in for Play services location's Geofence (com.google.android.gms.location; the device location is a service):
// a circle around a point, named by its request id, with the transitions reported for it.
package com.google.android.gms.location;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expiresAt;
    final int transitionTypes;

    Geofence(String requestId, double latitude, double longitude, float radius, long expiresAt, int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expiresAt = expiresAt;
        this.transitionTypes = transitionTypes;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expiresAt = Long.MAX_VALUE;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radiusMeters) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radiusMeters;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expiresAt = System.currentTimeMillis() + durationMillis;
            return this;
        }

        // Locations are checked as they arrive, so the responsiveness is always met.
        public Builder setNotificationResponsiveness(int notificationResponsivenessMs) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            return new Geofence(requestId, latitude, longitude, radius, expiresAt, transitionTypes);
        }
    }
}
