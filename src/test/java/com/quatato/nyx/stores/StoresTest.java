/*
 * Drives the store-locator, store-details, in-store guide, find-in-store and store-filter screens
 * under Robolectric by opening app links through Start, then finds their views by resource name
 * and checks what they show and which activities they start. Before every test, atHollywood grants
 * location permission and, through at, sets a simulated GPS fix, so every screen that searches
 * near the user starts from the same place. The in-store notification tests go further:
 * runInStoreJob finds the pending periodic job and starts it by hand, and walkTo moves the fix and
 * runs each geofence service started in response. Their order matters, because the job must have
 * run before a walk can produce a notification.
 */
package com.quatato.nyx.stores;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import com.quatato.nyx.feature.base.service.InStoreGeofenceTransitionIntentService;
import com.quatato.nyx.feature.base.service.InStoreNotificationJobService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowService;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ToggleButton;
import com.pelverio.storelocator.model.StoreFilter;
import org.robolectric.shadows.ShadowActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.pelverio.storelocator.model.StoreLocation;
import com.quatato.nyx.AppRunner;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.BaseResources;
import com.quatato.nyx.feature.base.event.EnteredStoreEvent;
import com.quatato.nyx.feature.homefeed.activity.InStoreGuideActivity;
import org.greenrobot.eventbus.EventBus;
import com.quatato.nyx.feature.storelocator.pager.StoresPagerAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import servers.Servers;
import servers.storelocator.StoreLocatorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class StoresTest {

    /** The device is in Hollywood, Los Angeles, and the app may read its location. */
    @Before
    public void atHollywood() {
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication()))
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This fix is the start point for every test. The locator tests expect the nearest store
        // here to be the Hollywood one, and walkTo comes back to it to leave a store's area.
        at(34.098, -118.33);
    }

    /**
     * Enables GPS and feeds the shadow a fix for it, so code that reads the last known location or
     * listens for updates sees this place. A later call replaces the fix.
     */
    static void at(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadow.extract(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamping the fix with the current time gives it a fresh age rather than zero.
        here.setTime(System.currentTimeMillis());
        shadow.simulateLocation(here);
    }

    /**
     * Every screen test enters through a link, so the routing from URL to activity is tested along
     * with the screen. The second argument to Start.intent is always null here.
     */
    static Activity open(String link) throws Exception {
        return Start.launch(Start.intent(link, null));
    }

    // The nearest stores, own-brand stores first
    @Test
    public void storeLocatorFindsNearbyStoresOwnBrandFirst() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        // The pager adapter's count is the number of stores found: two near the fix.
        StoresPagerAdapter pages = (StoresPagerAdapter) ((ViewPager) Start.view(locator, "storesViewPager")).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("NYX Professional Makeup - Hollywood", ((TextView) Start.view(locator, "locationNameText")).getText().toString());
        assertTrue(Start.seen(Start.view(locator, "locationNameText")));
        // The markers and polylines lists are read directly off the GoogleMap object, and the two
        // markers match the two pages.
        GoogleMap map = map(locator);
        assertEquals(2, map.markers.size());
        assertEquals(1, map.polylines.size());
    }

    /**
     * Gets the GoogleMap from the fragment whose id is looked up by the name "map" at run time.
     * The result arrives through the asynchronous callback, which writes into a one-element array
     * because a lambda may only capture effectively final locals. settle runs the pending work so
     * the callback has fired before map[0] is read; if it has not, null is returned.
     */
    static GoogleMap map(Activity locator) throws Exception {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) locator).getSupportFragmentManager()
                .findFragmentById(locator.getResources().getIdentifier("map", "id", locator.getPackageName())))
                .getMapAsync(ready -> map[0] = ready);
        Start.settle();
        return map[0];
    }

    // After the map was moved away, my-location brings it back to the user and the nearest stores
    @Test
    public void myLocationRecentresTheMap() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        GoogleMap map = map(locator);
        // Moves the camera to a place far from the fix, so the recentre has to move it back.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.7, -74.0), 11f));
        Start.tap(Start.view(locator, "myLocationIcon"));
        // After the tap, the camera target's latitude must lie within 0.1 of 34.1 (34.0 to 34.2),
        // which holds for the fix at 34.098 and the stores around it.
        assertEquals(34.1, map.getCameraPosition().target.latitude, 0.1);
    }

    @Test
    public void listIconSwitchesBetweenMapAndList() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        // The list icon toggles between views. After the first tap the list holds at least one
        // store and the pager is gone (Start.view gives null for it). A second tap removes the
        // list again.
        Start.tap(Start.view(locator, "listResultsIcon"));
        RecyclerView list = (RecyclerView) Start.view(locator, "storesListView");
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertNull(Start.view(locator, "storesViewPager"));
        Start.tap(Start.view(locator, "listResultsIcon"));
        assertNull(Start.view(locator, "storesListView"));
    }

    // Location permission: without it the locator asks for it, and once granted it finds the nearby stores
    @Test
    public void storeLocatorAsksForLocationPermissionThenSearches() throws Exception {
        ShadowApplication app = Shadow.extract(RuntimeEnvironment.getApplication());
        // Permissions are denied before the activity opens, so the activity has to request them,
        // and the first permission requested must be fine location.
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity locator = open("https://www.quatato.com/storelocator");
        ShadowActivity.PermissionsRequest request = ((ShadowActivity) Shadow.extract(locator)).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Grants in the shadow before the result callback, as the system would, so a check of the
        // permission made inside onRequestPermissionsResult sees it granted. The callback reuses
        // the request's own code and permission array.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locator.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Start.settle();
        assertEquals(2, ((ViewPager) Start.view(locator, "storesViewPager")).getAdapter().getCount());
    }

    @Test
    public void searchByPlaceShowsTheStoresThere() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        // The search field is shown only after the search icon is tapped.
        Start.tap(Start.view(locator, "searchIcon"));
        EditText search = (EditText) Start.view(locator, "searchEditText");
        search.setText("New York");
        // Fires the search through the IME search action, as the keyboard's search key does.
        // settle lets the lookup and the store request finish, and a first store name ending in
        // "Square" shows the results moved to the typed place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle();
        assertTrue(((TextView) Start.view(locator, "locationNameText")).getText().toString().endsWith("Square"));
    }

    // The filter screen's choice comes back, the stores are searched again and the counter shows it
    @Test
    public void filteringByRetailerAddsTheirStores() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        // This count is the baseline: choosing one more retailer must add exactly one store page.
        int before = ((ViewPager) Start.view(locator, "storesViewPager")).getAdapter().getCount();
        Start.tap(Start.view(locator, "filterIcon"));
        ShadowActivity shadow = Shadow.extract(locator);
        // The filter tap only records the intent it starts, so the test launches a copy of that
        // intent itself to get the filters screen.
        Intent filtersIntent = shadow.getNextStartedActivity();
        Activity filters = Start.launch(new Intent(filtersIntent));
        ViewGroup buttons = (ViewGroup) Start.view(filters, "filtersContainer");
        // Clicks only the toggle whose text equals the label string of StoreFilter.ULTA. Every
        // other toggle keeps the state the screen opened with.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ToggleButton button = (ToggleButton) buttons.getChildAt(i);
            if (button.getText().toString().equals(filters.getString(StoreFilter.ULTA.getLabel()))) {
                button.performClick();
            }
        }
        Start.tap(Start.view(filters, "applyButton"));
        ShadowActivity filtersShadow = Shadow.extract(filters);
        // Hands the filters screen's result code and intent back to the locator as an activity
        // result for the intent it started. This is what triggers the new search and the counter
        // update.
        shadow.receiveResult(filtersIntent, filtersShadow.getResultCode(), filtersShadow.getResultIntent());
        Start.settle();
        // The counter must read "2" after this single click, one more than the click alone adds.
        assertEquals("2", ((TextView) Start.view(locator, "filtersCounter")).getText().toString());
        assertEquals(before + 1, ((ViewPager) Start.view(locator, "storesViewPager")).getAdapter().getCount());
    }

    // A store's own link loads it; call dials its number
    @Test
    public void storeDetailsShowTheStoreAndDialIt() throws Exception {
        // The id query parameter selects store 1002.
        Activity details = open("https://www.quatato.com/storedetails?id=1002");
        assertEquals("NYX Professional Makeup - Santa Monica", ((TextView) Start.view(details, "locationNameText")).getText().toString());
        // The Sunday hours view is found through the generated R id rather than by name.
        assertEquals("11:00 AM – 8:00 PM", ((TextView) details.findViewById(com.quatato.nyx.R.id.sundayHoursText)).getText().toString());
        Start.tap(Start.view(details, "phoneButton"));
        Intent dial = ((ShadowActivity) Shadow.extract(details)).getNextStartedActivity();
        // The phone button must start ACTION_DIAL, which opens the dialer without placing a call,
        // and the intent's data must end with the store's digits.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().endsWith("3105550102"));
    }

    // The "entered store" event opens that store's in-store guide
    @Test
    public void enteringAStoreOpensItsGuide() throws Exception {
        Activity locator = open("https://www.quatato.com/storelocator");
        // A sticky post keeps the event on the bus, so a subscriber that registers after the post
        // still receives it. settle lets the locator react to it.
        EventBus.getDefault().postSticky(new EnteredStoreEvent("1001"));
        Start.settle();
        // The started guide is only recorded, so it is launched here and must show store 1001's
        // name.
        Activity guide = Start.launch(((ShadowActivity) Shadow.extract(locator)).getNextStartedActivity());
        assertTrue(guide instanceof InStoreGuideActivity);
        assertEquals("NYX Professional Makeup - Hollywood", ((TextView) Start.view(guide, "locationNameText")).getText().toString());
    }

    // The guide's link (the entered-store notification) opened before the app has booted
    @Test
    public void guideLinkOpensBeforeTheAppHasBooted() throws Exception {
        // Clearing the current customer gives the app the state it has before booting, which is
        // the case where the notification's link is the first thing opened.
        com.quatato.nyx.feature.base.App.Companion.setCurrentCustomer(null);
        Activity guide = open("https://www.quatato.com/guide?store-id=1001");
        assertEquals("NYX Professional Makeup - Hollywood", ((TextView) Start.view(guide, "locationNameText")).getText().toString());
    }

    // In the guide of a store that can't be found, tapping the vault heart leaves the guide as it is
    @Test
    public void vaultHeartInTheGuideOfAnUnknownStoreKeepsTheGuide() throws Exception {
        // Store id 9999 matches no store, and the heart tap must not finish the guide.
        Activity guide = open("https://www.quatato.com/guide?store-id=9999");
        Start.tap(Start.view(guide, "toggleVault"));
        assertFalse(guide.isFinishing());
    }

    // Find in store, by the product page's link
    @Test
    public void findInStoreListsStoresWithTheProductInStock() throws Exception {
        // Here the product id comes from the path's file name, unlike the ?id= form used below.
        // The title is only printed; the check is that at least one store is listed.
        Activity find = open("https://www.quatato.com/findinstore/NYX-LIP-01.html");
        RecyclerView list = (RecyclerView) Start.view(find, "storesListView");
        System.out.println("find-in-store: " + ((TextView) Start.view(find, "titleText")).getText());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    // A typed place with no stores says the product is not available there
    @Test
    public void findInStoreSaysNotAvailableWhereNoStoreIs() throws Exception {
        Activity find = open("https://www.quatato.com/findinstore?id=NYX-LIP-01");
        EditText place = (EditText) Start.view(find, "searchInput");
        // A place name that yields no stores: the title must switch to the not-available string
        // and the list view must be gone.
        place.setText("Zzyzx Nowhere");
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle();
        assertEquals(find.getString(BaseResources.Strings.stores_title_not_available),
                ((TextView) Start.view(find, "titleText")).getText().toString());
        assertNull(Start.view(find, "storesListView"));
    }

    // The /storefilters link opens the filters by themselves; clear unchecks every choice and apply returns none
    @Test
    public void filtersLinkOpensTheFiltersAndClearEmptiesTheChoice() throws Exception {
        Activity filters = open("https://www.quatato.com/storefilters");
        ViewGroup buttons = (ViewGroup) Start.view(filters, "filtersContainer");
        // There is one toggle for each StoreFilter value.
        assertEquals(StoreFilter.values().length, buttons.getChildCount());
        Start.tap(buttons.getChildAt(0));
        assertTrue(((ToggleButton) buttons.getChildAt(0)).isChecked());
        Start.tap(Start.view(filters, "clearButton"));
        assertFalse(((ToggleButton) buttons.getChildAt(0)).isChecked());
        // Applying after clear must give RESULT_OK with an empty "filters" list, so an empty
        // choice is returned rather than the screen being cancelled.
        Start.tap(Start.view(filters, "applyButton"));
        ShadowActivity shadow = Shadow.extract(filters);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getStringArrayListExtra("filters").isEmpty());
    }

    /** Runs the recurring in-store job as the system would: binds its service and starts the scheduled job, which
     * says whether it goes on working in the background; returns what the service told Android when it finished. */
    static ShadowJobService runInStoreJob(boolean goesOn) throws Exception {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(InStoreNotificationJobService.class.getName())) job = pending;
        }
        assertTrue(job.isPeriodic());
        // The service is created and then bound, the steps the system takes before it starts a
        // job.
        InStoreNotificationJobService service = Robolectric.buildService(InStoreNotificationJobService.class).create().get();
        service.onBind(new Intent());
        // JobParameters has no public constructor, so reflection calls one with the job's id and
        // extras and null, 0 or false for everything else. The parameter types must match a
        // constructor of the Android level Robolectric runs, or getConstructor throws
        // NoSuchMethodException.
        JobParameters params = JobParameters.class.getConstructor(IBinder.class, String.class, int.class, PersistableBundle.class,
                Bundle.class, ClipData.class, int.class, boolean.class, boolean.class, boolean.class, Uri[].class, String[].class,
                Network.class).newInstance(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null);
        // onStartJob returns true when the job keeps working in the background. settle lets that
        // work end, and the returned shadow then tells whether jobFinished was called and whether
        // a reschedule was asked for.
        assertEquals(goesOn, service.onStartJob(params));
        Start.settle();
        return Shadow.extract(service);
    }

    /** Walks to the place; the service a geofence entered starts is run as the system would run it. */
    static void walkTo(double latitude, double longitude) throws Exception {
        // Robolectric records startService calls without running them. So after the fix moves and
        // the app reacts, this loop takes every recorded start and discards the ones for other
        // services. For each geofence transition start it creates the service, gives it one start
        // command (flags 0, start id 1), and hands Start.until the condition that the service has
        // stopped itself.
        at(latitude, longitude);
        Start.settle();
        Intent started;
        while ((started = ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(InStoreGeofenceTransitionIntentService.class.getName())) {
                ServiceController<InStoreGeofenceTransitionIntentService> service =
                        Robolectric.buildService(InStoreGeofenceTransitionIntentService.class, started).create().startCommand(0, 1);
                Start.until(() -> ((ShadowService) Shadow.extract(service.get())).isStoppedBySelf());
            }
        }
        // A last settle runs whatever the geofence services posted.
        Start.settle();
    }

    // The recurring job watches the nearby stores; entering one tells of it once, and its guide opens
    @Test
    public void enteringANearbyStoreNotifiesOnceAndOpensItsGuide() throws Exception {
        // Opening the menu lets the app start and schedule the job, and true means the job keeps
        // watching the nearby stores.
        Activity main = open("nyx://menu");
        runInStoreJob(true);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = Shadow.extract(notifications);
        assertEquals(0, shadow.size());
        // This walk enters store 1001's area, so exactly the first notification is read; if none
        // was posted, get(0) throws.
        walkTo(34.1017, -118.3387);
        Notification told = shadow.getAllNotifications().get(0);
        assertEquals("NYX Professional Makeup - Hollywood", ((ShadowNotification) Shadow.extract(told)).getContentTitle().toString());
        // The notification's content intent carries the guide link with store-id 1001, and the
        // same link must also have been started on the main activity.
        Intent guide = ((ShadowPendingIntent) Shadow.extract(told.contentIntent)).getSavedIntent();
        assertEquals("1001", guide.getData().getQueryParameter("store-id"));
        assertEquals(guide.getData(), ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity().getData());
        // After cancelAll, leaving (back to the start fix) and entering again must post nothing,
        // so a store is announced only once.
        notifications.cancelAll();
        walkTo(34.098, -118.33);
        walkTo(34.1017, -118.3387);
        assertEquals(0, shadow.size());
    }

    // Without the location permission, or with no known location, the job ends at once and watches no store;
    // when the store search fails, it finishes asking Android to run it again
    @Test
    public void inStoreJobEndsWithoutLocationAndAsksAgainWhenTheSearchFails() throws Exception {
        Activity main = open("nyx://menu");
        ShadowNotificationManager notifications = Shadow.extract(main.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowApplication app = Shadow.extract(RuntimeEnvironment.getApplication());
        // Run one: with fine location denied, the job must return false at once.
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        runInStoreJob(false);
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Run two: permission is back, but every provider's last known location is cleared, so the
        // job again ends at once.
        for (String provider : location.getAllProviders()) {
            ((ShadowLocationManager) Shadow.extract(location)).setLastKnownLocation(provider, null);
        }
        runInStoreJob(false);
        at(34.098, -118.33);
        // Run three: the fix is restored, and the handler registered for the store locator's host
        // answers every request with 503, so the job keeps going and then finishes asking to be
        // rescheduled.
        Servers.register(StoreLocatorServer.HOST, exchange -> Servers.send(exchange, 503, "text/plain", "Unavailable"));
        try {
            ShadowJobService job = runInStoreJob(true);
            assertTrue(job.getIsJobFinished());
            assertTrue(job.getIsRescheduleNeeded());
        } finally {
            // Re-registers a fresh StoreLocatorServer even if an assertion failed, so later
            // requests get normal answers again.
            Servers.register(StoreLocatorServer.HOST, new StoreLocatorServer());
        }
        // No store was watched after the failed search, so walking into the store must post
        // nothing.
        walkTo(34.1017, -118.3387);
        assertEquals(0, notifications.size());
    }
}
