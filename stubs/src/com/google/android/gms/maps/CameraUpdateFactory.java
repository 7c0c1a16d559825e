// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps). Bounds centre the camera on
// the bounds, at the largest zoom whose 256-pixel-per-tile world still shows the whole span in a
// 1024-pixel view less the padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude);
        double pixels = Math.max(1024 - 2 * padding, 1);
        float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.log(pixels * 360 / (256 * span)) / Math.log(2));
        return new CameraUpdate(bounds.getCenter(), zoom);
    }
}
