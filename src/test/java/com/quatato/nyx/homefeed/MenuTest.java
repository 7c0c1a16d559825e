/*
 * Robolectric tests for the More tab: menu entries, the Shop rows they expand into, outside links
 * and the fingerprint switch. start() launches the main screen, switches to More, runs a frame and
 * drains queued intents, so a later started() call returns only what a test triggers. Menu entries
 * are triggered through their NavigationView menus, with ids resolved by name through id(). The
 * fingerprint test signs in through the app's API client and LoginUtil, and sets up a fake sensor.
 */
package com.quatato.nyx.homefeed;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.SwitchCompat;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxCustomer;
import com.quatato.nyx.feature.base.util.LoginUtil;
import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.api.request.AuthRequest;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import android.support.design.widget.NavigationView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.quatato.nyx.homefeed.Screens.frame;
import static com.quatato.nyx.homefeed.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** The More tab: the menu, the Shop rows it expands into, social and footer links. */
@RunWith(AppRunner.class)
public class MenuTest {

    /**
     * Main activity, with the More tab selected by start().
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        main = Start.launch(Start.intent(null, null));
        Start.tap(Start.view(main, "navigation_more"));
        frame();
        // Throws away intents started while setting up.
        started(main);
    }

    /**
     * Resolves a view or menu id from its name. getIdentifier returns 0 when no id has that name.
     */
    private int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** A menu entry opens its screen. */
    @Test
    public void menuEntryOpensItsScreen() throws Exception {
        ((NavigationView) Start.view(main, "menu")).getMenu().performIdentifierAction(id("bar"), 0);
        // Lets the menu action start its screen before the queue is read.
        Start.settle();
        assertEquals("/beautybar", started(main).getData().getPath());
        assertNull("a guest has no fingerprint switch", Start.view(main, "fingerprintSwitchContainer"));
    }

    /** Shop expands into the categories meant for the menu; a row opens its category; Shop again collapses. */
    @Test
    public void shopExpandsIntoCategoryRows() throws Exception {
        NavigationView shop = (NavigationView) Start.view(main, "menuShop");
        shop.getMenu().performIdentifierAction(id("shop"), 0);
        Start.settle();
        LinearLayout rows = (LinearLayout) Start.view(main, "container");
        // Five rows come from the categories marked for the menu. Row 1 is Lips.
        assertEquals(5, rows.getChildCount());
        assertEquals("Lips", ((TextView) rows.getChildAt(1).findViewById(id("subcategory"))).getText().toString());
        Start.tap(rows.getChildAt(1));
        Intent category = started(main);
        assertEquals("/category", category.getData().getPath());
        // The row opens its category by a lower-case id.
        assertEquals("lips", category.getData().getQueryParameter("id"));
        shop.getMenu().performIdentifierAction(id("shop"), 0);
        Start.settle();
        // A second Shop action clears the container's rows instead of hiding them.
        assertEquals(0, rows.getChildCount());
    }

    /** Social buttons and footer links open their pages outside the app. */
    @Test
    public void socialAndFooterLinksOpenOutside() throws Exception {
        Start.tap(Start.view(main, "buttonInstagram"));
        Intent social = started(main);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("www.instagram.com", social.getData().getHost());
        // No package is set, so the system picks the handler and the link opens outside the app.
        assertNull(social.getPackage());
        Start.tap(Start.view(main, "textViewPrivacy"));
        assertEquals("/customer-service-privacy-policy.html", started(main).getData().getPath());
    }

    /** A registered customer (signed in by the app's own client and login step) with a fingerprint sensor turns fingerprint sign-in on after confirming the password, and off again. */
    @Test
    public void fingerprintSwitchTurnsOnAfterPasswordAndOff() throws Exception {
        // The fake sensor reports hardware and an enrolled fingerprint; without both the switch is
        // not offered.
        FingerprintManager sensor = main.getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(sensor)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(sensor)).setHasEnrolledFingerprints(true);
        // Signs in the way the sign-in screen does. settle() below lets the callback run before
        // the tab is read.
        NyxDemandware.api.auth("jane@example.com", "Password1", AuthRequest.create("credentials"), new ApiCallback<NyxCustomer>() {
            @Override
            public void onResponse(NyxCustomer customer) {
                LoginUtil.INSTANCE.onLogin("Password1", customer, "Email Address", true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed sign-in is rethrown as an AssertionError.
                throw new AssertionError(throwable);
            }
        });
        Start.settle();
        // Leaving and reopening More redraws it for the signed-in customer, so the switch
        // container appears.
        Start.tap(Start.view(main, "navigation_feed"));
        Start.tap(Start.view(main, "navigation_more"));
        SwitchCompat fingerprint = (SwitchCompat) Start.view(main, "fingerprintSwitch");
        // The switch starts off for a customer who has just signed in.
        assertFalse(fingerprint.isChecked());

        // Turning the switch on first starts the sign-in screen for a result, to confirm the
        // password.
        Start.tap(Start.view(main, "fingerprintSwitchContainer"));
        ShadowActivity shadow = Shadow.extract(main);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals("/signinsignup", asked.getData().getPath());
        // Nothing is saved before the confirmation result arrives.
        assertFalse(App.preferences.getFingerprintAuthEnabled());
        // A RESULT_OK from the sign-in screen checks the switch and saves the setting.
        shadow.receiveResult(asked, Activity.RESULT_OK, null);
        Start.settle();
        assertTrue(fingerprint.isChecked());
        assertTrue(App.preferences.getFingerprintAuthEnabled());

        // Turning the switch off needs no confirmation: the switch and the setting both clear at
        // once.
        Start.tap(Start.view(main, "fingerprintSwitchContainer"));
        assertFalse(fingerprint.isChecked());
        assertFalse(App.preferences.getFingerprintAuthEnabled());
    }
}
