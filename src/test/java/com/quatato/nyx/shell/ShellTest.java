/*
 * Drives the app shell the way a user or a link would, through the Start helpers: launching by
 * link or intent, tapping views, settling the main looper, then checking the App companion state
 * (boot response, current customer, basket manager, authentication flag), the selected
 * bottom-navigation tab and the intents the activity shadows record as started. Server behaviour
 * is steered through the system properties nyx.commerce.minimumVersion and
 * nyx.commerce.systemMessage. Customer and basket live on the App companion between calls, so
 * tests that need a customer boot the shell with main() before signInJane, and settle after each
 * asynchronous step. Two tests use a scheduler shadow, KeptWork, to get hold of work that a
 * service would otherwise run out of sight.
 */
package com.quatato.nyx.shell;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.bluelinelabs.logansquare.LoganSquare;
import com.localytics.android.InAppDialogFragment;
import com.localytics.android.Localytics;
import com.localytics.android.PushCampaign;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity;
import com.quatato.nyx.feature.base.activity.BootActivity;
import com.quatato.nyx.feature.base.activity.LocationPermissionRequestActivity;
import com.quatato.nyx.feature.base.event.CameraPermissionGrantedEvent;
import com.quatato.nyx.feature.base.event.ExternalStoragePermissionDeniedEvent;
import com.quatato.nyx.feature.base.event.ExternalStoragePermissionGrantedEvent;
import com.quatato.nyx.feature.base.service.TransferBasketService;
import com.quatato.nyx.feature.base.event.ProductClickEvent;
import com.quatato.nyx.feature.base.model.NyxBootResponse;
import com.quatato.nyx.feature.base.model.NyxProduct;
import com.quatato.nyx.feature.base.util.FetchBootConfigTimerTask;
import com.quatato.nyx.feature.base.view.CounterBadgeView;
import com.quatato.nyx.feature.homefeed.fragment.BagFragment;
import com.quatato.nyx.feature.homefeed.fragment.MenuFragment;
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS;
import io.getpivot.demandware.model.ProductItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ShellTest {

    /**
     * Runs after every test, so a minimum version or system message set by one test never reaches
     * the boot of the next.
     */
    @After
    public void clearServerSettings() {
        System.clearProperty("nyx.commerce.minimumVersion");
        System.clearProperty("nyx.commerce.systemMessage");
    }

    /** The shell, booted, on its More tab. */
    private static Activity main() throws Exception {
        // Many tests call this only for its side effect of booting the app and filling the App
        // companion, and ignore the activity it returns.
        return Start.launch(Start.intent("nyx://menu", null));
    }

    /**
     * Both outcomes are dropped: tests that add to the basket read the result afterwards from the
     * basket manager or the badge, after Start.settle.
     */
    private static io.getpivot.api.ApiCallback<com.quatato.nyx.feature.base.model.NyxBasket> ignore() {
        return new io.getpivot.api.ApiCallback<com.quatato.nyx.feature.base.model.NyxBasket>() {
            public void onResponse(com.quatato.nyx.feature.base.model.NyxBasket basket) {
            }

            public void onFailure(Throwable throwable) {
            }
        };
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next started activity;
     * checkoutAsksASignedInCustomerToSignInAgainThenGoesOn relies on this to read first the
     * sign-in and then the checkout intent.
     */
    private static Intent next(Activity activity) {
        return ((ShadowActivity) Shadow.extract(activity)).getNextStartedActivity();
    }

    private static BottomNavigationView tabs(Activity main) {
        return (BottomNavigationView) Start.view(main, "bottomNavigation");
    }

    /**
     * Casts to FragmentActivity, so this only works on the shell, whose tabs live in
     * fragmentContainer.
     */
    private static Fragment shownTab(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * The customer is cleared first, so the guest auth type asserted below has to come from app
     * start itself; an intent with neither link nor class name starts the default entry point.
     */
    @Test
    public void appStartInitialisesStateAndBootGateBringsGuestToTheTabs() throws Exception {
        App.Companion.setCurrentCustomer(null);
        Activity main = Start.launch(Start.intent(null, null));
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getInstalledApp());
        assertNotNull(App.Companion.getBootResponse());
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
        assertNotNull(App.Companion.getBasketManager());
        assertNotNull(App.Companion.getGtmContainerHolder());
        assertEquals(R.id.navigation_feed, tabs(main).getSelectedItemId());
    }

    /**
     * A minimum version of 999 makes the boot gate show its dialog; its positive button opens an
     * ACTION_VIEW link, and the gate stays unfinished so the app cannot be entered.
     */
    @Test
    public void bootGateAsksForAnUpdateWhenTheServerRequiresANewerVersion() throws Exception {
        System.setProperty("nyx.commerce.minimumVersion", "999");
        Activity boot = Start.launch(Start.intent(null, BootActivity.class.getName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Start.tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        Intent store = next(boot);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertNotNull(store.getData());
        assertFalse(boot.isFinishing());
    }

    /**
     * An unparsable minimum version makes the boot gate show its error view instead of finishing.
     */
    @Test
    public void bootGateShowsItsErrorAndRetrySucceeds() throws Exception {
        System.setProperty("nyx.commerce.minimumVersion", "not-a-number");
        Activity boot = Start.launch(Start.intent(null, BootActivity.class.getName()));
        assertNotNull(Start.view(boot, "error"));
        assertFalse(boot.isFinishing());
        // The property is cleared before the retry tap; otherwise the retry would read the same
        // bad value and show the error again.
        System.clearProperty("nyx.commerce.minimumVersion");
        Start.tap(Start.view(boot, "errorRetryButton"));
        assertTrue(boot.isFinishing());
        assertEquals(Activity.RESULT_OK, ((ShadowActivity) Shadow.extract(boot)).getResultCode());
    }

    /**
     * The timer task is run directly rather than waiting for a timer.
     */
    @Test
    public void bootConfigRefreshReplacesTheBootResponse() throws Exception {
        main();
        NyxBootResponse before = App.Companion.getBootResponse();
        System.setProperty("nyx.commerce.systemMessage", "Refreshed");
        new FetchBootConfigTimerTask().run();
        Start.settle();
        // A different instance proves the refresh stored a new response rather than leaving the
        // old one; the serialized text then shows it carries the new system message.
        assertNotSame(before, App.Companion.getBootResponse());
        assertTrue(LoganSquare.serialize(App.Companion.getBootResponse()).contains("Refreshed"));
    }

    /**
     * For a guest the profile tab starts the sign-in link, and the selection stays on the bag tab
     * it was on.
     */
    @Test
    public void tabsShowTheirScreensAndMeAsksAGuestToSignIn() throws Exception {
        Activity main = main();
        Start.tap(Start.view(main, "navigation_bag"));
        assertTrue(shownTab(main) instanceof BagFragment);
        Start.tap(Start.view(main, "navigation_profile"));
        assertTrue(next(main).getDataString().contains("signinsignup"));
        assertEquals(R.id.navigation_bag, tabs(main).getSelectedItemId());
    }

    /**
     * The badge is searched among the bag item's children; if none is a CounterBadgeView it stays
     * null and getCount throws.
     */
    @Test
    public void bagBadgeCountsTheBasketQuantities() throws Exception {
        Activity main = main();
        CounterBadgeView badge = null;
        ViewGroup bagItem = (ViewGroup) Start.view(main, "navigation_bag");
        for (int i = 0; i < bagItem.getChildCount(); i++) {
            if (bagItem.getChildAt(i) instanceof CounterBadgeView) badge = (CounterBadgeView) bagItem.getChildAt(i);
        }
        int before = badge.getCount();
        App.Companion.getBasketManager().addProductToBasket("123451000112", 2.0, ignore());
        Start.settle();
        // The badge counts quantities, not lines: one product added with quantity 2.0 moves it
        // from, say, 0 to 2.
        assertEquals(before + 2, badge.getCount());
    }

    /**
     * A coupon link lands on the bag tab with the code handed over as the promo_code argument; a
     * settings link lands on the More tab.
     */
    @Test
    public void linksOpenTheirTabs() throws Exception {
        Activity bag = Start.launch(Start.intent("https://www.quatato.com/coupon/SAVE10", null));
        assertEquals(R.id.navigation_bag, tabs(bag).getSelectedItemId());
        assertTrue(shownTab(bag) instanceof BagFragment);
        assertEquals("SAVE10", shownTab(bag).getArguments().getString("promo_code"));

        Activity more = Start.launch(Start.intent("nyx://settings", null));
        assertEquals(R.id.navigation_more, tabs(more).getSelectedItemId());
        assertTrue(shownTab(more) instanceof MenuFragment);
    }

    @Test
    public void productClickFromAnyViewOpensTheProduct() throws Exception {
        Activity main = main();
        NyxProduct product = LoganSquare.parse("{\"id\":\"123451000112\",\"name\":\"Velvet Matte Lipstick\"}", NyxProduct.class);
        // The event is posted on the default EventBus with the navigation view as its source, to
        // show the shell opens the product whichever view sent the click.
        EventBus.getDefault().post(new ProductClickEvent(product, 0, tabs(main)));
        Start.settle();
        Intent open = next(main);
        // Resolving through the package manager checks the target activity whatever form the
        // started intent takes.
        assertEquals("com.quatato.nyx.feature.productdetail.activity.ProductDetailActivity",
                main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    /**
     * Both products are variants; only the one that is not orderable and has stock level 0 is
     * named in the warning, and after the positive button only the in-stock one is in the local
     * basket.
     */
    @Test
    public void addAllToBagWarnsAboutOutOfStockProductsAndAddsTheOthers() throws Exception {
        Activity main = main();
        NyxProduct inStock = LoganSquare.parse("{\"id\":\"123451000129\",\"name\":\"Crimson\",\"type\":{\"variant\":true},"
                + "\"inventory\":{\"orderable\":true,\"stock_level\":5}}", NyxProduct.class);
        NyxProduct gone = LoganSquare.parse("{\"id\":\"123451000136\",\"name\":\"Nude Petal\",\"type\":{\"variant\":true},"
                + "\"inventory\":{\"orderable\":false,\"stock_level\":0}}", NyxProduct.class);
        ((BaseEventHandlingActivity) main).addAllToBag(java.util.Arrays.asList(inStock, gone), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Nude Petal"));
        Start.tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(basketIds().contains("123451000129"));
        assertFalse(basketIds().contains("123451000136"));
    }

    public static class Catcher {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(CameraPermissionGrantedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(ExternalStoragePermissionGrantedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(ExternalStoragePermissionDeniedEvent event) {
            events.add(event);
        }
    }

    // Camera and storage results become events; storage counts as granted only when both are
    @Test
    public void permissionResultsArePostedAsEvents() throws Exception {
        Activity main = main();
        Catcher catcher = new Catcher();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        EventBus.getDefault().register(catcher);
        try {
            main.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // One storage permission granted and one denied, under request code 11.
            main.onRequestPermissionsResult(11, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            main.onRequestPermissionsResult(11, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        } finally {
            // Unregistering in finally keeps this catcher off the default bus for later tests even
            // if a callback throws.
            EventBus.getDefault().unregister(catcher);
        }
        // Exactly three events, one per result, in the order the results were given.
        assertEquals(3, catcher.events.size());
        assertTrue(catcher.events.get(0) instanceof CameraPermissionGrantedEvent);
        assertTrue(catcher.events.get(1) instanceof ExternalStoragePermissionDeniedEvent);
        assertTrue(catcher.events.get(2) instanceof ExternalStoragePermissionGrantedEvent);
    }

    @Test
    public void pushNotificationsGetTheAppsIconAndColour() {
        // The Localytics listener is handed a fresh builder, so any icon and colour on the built
        // notification were set by the app's listener.
        Notification notification = Localytics.messagingListener.localyticsWillShowPushNotification(
                new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "push"), new PushCampaign()).build();
        assertEquals(R.drawable.notification_icon, notification.icon);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorAccent), notification.color);
    }

    // The WebView of an in-app message gets a hardware layer
    @Test
    public void inAppMessageWebViewDrawsOnAHardwareLayer() throws Exception {
        main();
        Activity main = main(); // booted: this one stays in front
        // The in-app message is found again by its trigger name, used as the tag in the platform
        // fragment manager rather than the support one.
        Localytics.triggerInAppMessage("App Launch");
        Start.settle();
        InAppDialogFragment message = (InAppDialogFragment) main.getFragmentManager().findFragmentByTag("App Launch");
        // The WebView is taken as the first child of the dialog's content view.
        WebView web = (WebView) ((ViewGroup) message.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
    }

    @Test
    public void makeupCmsUpdatesAndNamesTheTryOnProducts() throws Exception {
        // Settles for up to 40 rounds until the makeup CMS has cached data, then takes any UPC it
        // knows.
        for (int i = 0; i < 40 && !MFEMakeupCMS.sharedInstance().hasCachedData(RuntimeEnvironment.getApplication()); i++) Start.settle();
        String upc = MFEMakeupCMS.sharedInstance().getUPCList().iterator().next();
        NyxProduct known = LoganSquare.parse("{\"id\":\"p\",\"upc\":\"" + upc + "\"}", NyxProduct.class);
        NyxProduct unknown = LoganSquare.parse("{\"id\":\"q\",\"upc\":\"000\"}", NyxProduct.class);
        AtomicReference<List<String>> names = new AtomicReference<>();
        // A product whose UPC the CMS knows yields a one-item list holding that UPC string.
        App.Companion.getInstalledApp().collectProductNames(Collections.singletonList(known), n -> { names.set(n); return Unit.INSTANCE; });
        Start.settle();
        assertEquals(Collections.singletonList(upc), names.get());
        // The reference is preset to a non-null list, so the later assertNull shows the callback
        // ran and delivered null, rather than never running.
        names.set(Collections.<String>emptyList());
        App.Companion.getInstalledApp().collectProductNames(Collections.singletonList(unknown), n -> { names.set(n); return Unit.INSTANCE; });
        Start.settle();
        assertNull(names.get());
    }

    @Test
    public void addToVaultLinkSendsAGuestToSignInWithTheLinkToRepeat() throws Exception {
        main();
        // setup takes the activity through create, start and resume; for a guest it finishes at
        // once and starts sign-in with the add-to-vault link to repeat afterwards.
        Activity link = Robolectric.buildActivity(com.quatato.nyx.feature.base.activity.AddToVaultActivity.class,
                Start.intent("nyx://add-to-vault/product/123451000112", null)).setup().get();
        assertTrue(link.isFinishing());
        assertTrue(next(link).toUri(0).contains("add-to-vault"));
    }

    private static void signInJane() throws Exception {
        // Holds either the customer or the failure, whichever callback fires.
        AtomicReference<Object> got = new AtomicReference<>();
        com.quatato.nyx.feature.base.api.NyxDemandware.INSTANCE.getApi().auth("jane@example.com", "Password1",
                io.getpivot.demandware.api.request.AuthRequest.create("credentials"), new io.getpivot.api.ApiCallback<com.quatato.nyx.feature.base.model.NyxCustomer>() {
                    public void onResponse(com.quatato.nyx.feature.base.model.NyxCustomer customer) {
                        got.set(customer);
                    }

                    public void onFailure(Throwable throwable) {
                        got.set(throwable);
                    }
                });
        Start.settle();
        // The cast fails with ClassCastException if authentication failed, so a failed sign-in
        // stops the test here; the login utility then makes her the current customer.
        com.quatato.nyx.feature.base.util.LoginUtil.INSTANCE.onLogin("Password1", (com.quatato.nyx.feature.base.model.NyxCustomer) got.get(), "Email Address", true);
        Start.settle();
    }

    @Test
    public void checkoutAsksASignedInCustomerToSignInAgainThenGoesOn() throws Exception {
        main();
        signInJane();
        // Marks the session as needing sign-in again while the customer stays signed in.
        App.Companion.setAuthenticated(false);
        App.Companion.getBasketManager().addProductToBasket("123451000112", 1.0, ignore());
        Start.settle();
        Activity bag = Start.launch(Start.intent("https://www.quatato.com/bag", null));
        Start.tap(Start.view(bag, "checkoutButton"));
        Intent signIn = next(bag);
        assertTrue(signIn.getDataString().contains("signinsignup"));
        // Feeds the bag fragment the result of the sign-in screen, request code 45 with RESULT_OK,
        // as the sign-in activity would on success.
        shownTab(bag).onActivityResult(45, Activity.RESULT_OK, null);
        Start.settle();
        assertTrue(App.Companion.isAuthenticated());
        assertTrue(next(bag).getDataString().contains("checkout"));
    }

    @Test
    public void addToVaultLinkAddsTheProductToASignedInCustomersVault() throws Exception {
        main();
        signInJane();
        // The product starts outside the vault, so the later check shows the link added it.
        assertFalse(App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000136"));
        Robolectric.buildActivity(com.quatato.nyx.feature.base.activity.AddToVaultActivity.class,
                Start.intent("nyx://add-to-vault/product/123451000136", null)).setup();
        Start.settle();
        assertTrue(App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000136"));
    }

    @Test
    public void locationPromptAsksForLocationAndSaysWhenRefused() throws Exception {
        Activity prompt = Start.launch(Start.intent(null, LocationPermissionRequestActivity.class.getName()));
        ShadowActivity.PermissionsRequest request = ((ShadowActivity) Shadow.extract(prompt)).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Both results are -1, which is PackageManager.PERMISSION_DENIED.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(prompt.getString(R.string.user_location_permission_not_granted), ShadowToast.getTextOfLatestToast());
    }

    /** Keeps the work JobIntentService enqueues (Robolectric's job scheduler drops it), for a test to hand to its service. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and shared between tests; a test clears it before the action whose work it wants
         * to count.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Keeps the intent and still hands the work to the normal scheduler behaviour.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private static List<String> basketIds() {
        List<String> ids = new ArrayList<>();
        // Product ids of the local basket, in basket order.
        for (ProductItem item : App.Companion.getBasketManager().getLocalBasket().getProductItems()) ids.add(item.getProductId());
        return ids;
    }

    // A guest who signs in keeps the bag: the service the sign-in screen enqueues moves it to the customer
    @Test
    @Config(shadows = KeptWork.class)
    public void signingInMovesTheGuestBasketToTheCustomer() throws Exception {
        // Starts as a guest so the basket built next is a guest basket.
        App.Companion.setCurrentCustomer(null);
        main();
        App.Companion.getBasketManager().addProductToBasket("123451000112", 1.0, ignore());
        Start.settle();
        List<String> guestIds = basketIds();
        // Cleared after booting and adding, so the size checked below counts only work enqueued by
        // the sign-in.
        KeptWork.work.clear();
        Activity signIn = Start.launch(Start.intent("https://www.quatato.com/signinsignup", null));
        ((android.widget.TextView) Start.view(signIn, "usernameEditText")).setText("jane@example.com");
        ((android.widget.TextView) Start.view(signIn, "passwordEditText")).setText("Password1");
        Start.tap(Start.view(signIn, "signInButton"));
        assertEquals(1, KeptWork.work.size());
        Intent work = KeptWork.work.get(0);
        TransferBasketService service = Robolectric.buildService(TransferBasketService.class, work).create().get();
        // onHandleWork is not public, so it is reached by reflection and run on the test thread.
        java.lang.reflect.Method onHandleWork = TransferBasketService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);
        Start.settle();
        assertEquals(Activity.RESULT_OK, ((ShadowActivity) Shadow.extract(signIn)).getResultCode());
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());
        // The customer's basket holds the same product ids, in the same order, as the guest's did.
        assertEquals(guestIds, basketIds());
    }

    // The toolbar heart saves the store to a signed-in customer's vault, and takes it out again
    @Test
    public void toolbarVaultToggleSavesAndRemovesTheStore() throws Exception {
        main();
        signInJane();
        // The store may already be in the vault, so each check is made relative to this starting
        // state.
        boolean before = App.Companion.getCurrentCustomer().getWishlist().contains("store", "1002");
        Activity guide = Start.launch(Start.intent("https://www.quatato.com/guide?store-id=1002", null));
        View heart = Start.view(guide, "toggleVault");
        Start.tap(heart);
        assertEquals(!before, App.Companion.getCurrentCustomer().getWishlist().contains("store", "1002"));
        // The heart is an action menu item view; its menu item's checked state must follow the
        // vault.
        assertEquals(!before, ((android.view.MenuItem) ((android.support.v7.view.menu.ActionMenuItemView) heart).getItemData()).isChecked());
        Start.tap(heart);
        assertEquals(before, App.Companion.getCurrentCustomer().getWishlist().contains("store", "1002"));
    }
}
