// Stand-in for Mapbox Android telemetry's PermissionsListener (the device location is a service): the answer
// to a location permission request.
package com.mapbox.services.android.telemetry.permissions;

import java.util.List;

public interface PermissionsListener {
    void onExplanationNeeded(List<String> permissionsToExplain);

    void onPermissionResult(boolean granted);
}
