/*
 * Checks the app's start under the test runner: the Application created is the app's own App, and
 * the activity the launcher intent opens hands off to the boot activity.
 */
package com.quatato.nyx;

import android.app.Activity;
import com.quatato.nyx.feature.base.activity.BootActivity;
import com.quatato.nyx.feature.homefeed.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsThroughTheBootGate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // With no link and no activity, Start.intent gives the package's launcher intent, and
        // setup runs the activity through creation and resume.
        Activity main = Robolectric.buildActivity(MainActivity.class, Start.intent(null, null)).setup().get();
        // Only the next activity started for a result is read, so a plain start of the boot
        // activity would leave it null and fail here.
        assertEquals(BootActivity.class.getName(),
                ((ShadowActivity) Shadow.extract(main)).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
