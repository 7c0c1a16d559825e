// Stand-in for Instant Apps (com.google.android.instantapps): this app is always the installed app, never
// an instant app, so there is no install prompt to show.
package com.google.android.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }

    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        return false;
    }
}
