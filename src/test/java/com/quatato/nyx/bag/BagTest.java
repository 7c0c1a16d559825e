/*
 * Exercises the bag tab of MainActivity, opened through its link, against the basket held by
 * App.Companion's BasketManager. add() changes the basket through the client and then posts the
 * AddToBagSuccessEvent that the open bag refreshes on. register() turns the current guest into a
 * signed-in customer. settle() waits for answers that come back on other threads before any view
 * is read. Expected totals come from item prices, 8% tax and standard shipping with its own tax.
 * enterCode() must run before returnResult(), which answers the request that enterCode() saved.
 */
package com.quatato.nyx.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxBasket;
import com.quatato.nyx.feature.base.model.NyxCustomer;
import com.quatato.nyx.feature.base.model.NyxCustomerRegistration;
import com.quatato.nyx.feature.base.util.LoginUtil;
import com.quatato.nyx.feature.base.event.AddToBagSuccessEvent;
import com.quatato.nyx.feature.homefeed.activity.AddPromoCodeActivity;
import com.quatato.nyx.feature.homefeed.activity.MainActivity;
import java.time.Duration;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The bag tab: items, totals, quantities, vault, promo codes, loyalty rewards, recommendations, checkout, coupon link. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BagTest {
    private static final String LIPSTICK = "123451000112"; // $7.00, category lips
    private static final String LINER = "123451000341"; // $9.00

    /**
     * Statics outlive a test in the same sandbox: without this every test would share the last test's customer and
     * basket, and the last test's screens (never destroyed) would still answer the bag's events.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void newCustomerAndNoOldScreens() throws Exception {
        App.Companion.setCurrentCustomer(null);
        App.Companion.setCurrentLoyaltyCustomer(null);
        // typesBySubscriber is read by reflection to list every subscriber registered on the
        // default bus.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from that same map while
        // the loop runs.
        for (Object old : new java.util.ArrayList<>(((java.util.Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(old);
        }
    }

    @Test
    public void theBagShowsItsItemsAndTotal() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 2);
        add(LINER, 1);
        // Three units here: two lipsticks and one liner, whose 31.27 total is worked out in the
        // next test.
        assertEquals("Items: 3", text(main, "bagItemCountText"));
        assertEquals("$31.27", text(main, "checkoutTotalText"));
        assertEquals("Velvet Matte Lipstick", text(main, "titleText"));
        assertEquals("Qty 2", text(main, "bagCountText"));
        assertTrue(Start.view(main, "checkoutButton").isEnabled());
    }

    @Test
    public void theTotalsRowAndBannerFollowTheBasket() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 2);
        add(LINER, 1);
        // 23.00 + 8% tax 1.84 + standard shipping 5.95 + its tax 0.48
        assertEquals("$31.27", text(main, "totalText"));
        assertEquals("$23.00", text(main, "subtotalText"));
        // 23.00 is 2.00 short, which puts the free standard shipping threshold at 25.00.
        assertTrue(text(main, "text").contains("$2.00 away from free standard shipping"));
        // A second liner lifts the subtotal to 32.00: tax 2.56 and no shipping make 34.56, and the
        // banner reports free shipping.
        add(LINER, 1);
        assertEquals("Items: 4", text(main, "bagItemCountText"));
        assertEquals("$34.56", text(main, "checkoutTotalText"));
        assertTrue(text(main, "text").contains("free standard shipping"));
    }

    @Test
    public void plusAndMinusChangeTheQuantityAndMinusAtOneTakesTheItemOut() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 1);
        // The count label changes at once, but the server basket changes only after the debounce
        // pause, so quantity() is read after debounce().
        tap(Start.view(main, "incrementBagCountButton"));
        assertEquals("Qty 2", text(main, "bagCountText"));
        debounce();
        assertEquals(2, quantity(), 0);
        assertEquals("Items: 2", text(main, "bagItemCountText"));

        // Two decrements from 2: the first leaves 1, and the second, at 1, removes the item. The
        // basket is then empty, so the checkout layout goes and the recommendations' add button
        // appears.
        tap(Start.view(main, "decrementBagCountButton"));
        debounce();
        tap(Start.view(main, "decrementBagCountButton"));
        debounce();
        assertEquals(0, App.Companion.getBasketManager().getLocalBasket().getProductItems().size());
        assertNull(Start.view(main, "checkoutLayout"));
        assertNotNull(Start.view(main, "addToBagButton"));
    }

    @Test
    public void quickTapsSendOneUpdateAfterThePause() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 1);
        // Clicking directly, without tap()'s waits, lands all four clicks inside one pause: 1 + 3
        // - 1 = 3.
        Start.view(main, "incrementBagCountButton").performClick();
        Start.view(main, "incrementBagCountButton").performClick();
        Start.view(main, "incrementBagCountButton").performClick();
        Start.view(main, "decrementBagCountButton").performClick();
        settle();
        assertEquals("Qty 3", text(main, "bagCountText"));
        // Until the pause ends, the label shows 3, checkout is disabled and the server still holds
        // 1.
        assertFalse(Start.view(main, "checkoutButton").isEnabled());
        assertEquals(1, quantity(), 0);
        debounce();
        assertEquals(3, quantity(), 0);
        // Three lipsticks: 21.00 + tax 1.68 + shipping 5.95 + 0.48 = 29.11.
        assertEquals("$29.11", text(main, "checkoutTotalText"));
        assertTrue(Start.view(main, "checkoutButton").isEnabled());
    }

    @Test
    public void aQuantityOverTheStockShowsTheCodesMessageAndTheServersQuantity() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 1);
        // Forty-five clicks ask for 46 units in one update. The server refuses, so both the server
        // and the label stay at 1.
        for (int i = 0; i < 45; i++) {
            Start.view(main, "incrementBagCountButton").performClick();
        }
        debounce();
        // shows() searches the whole window, since the message's view is not looked up by id.
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.bag_max_product_quantity_reached)));
        assertEquals(1, quantity(), 0);
        assertEquals("Qty 1", text(main, "bagCountText"));
    }

    @Test
    public void theVaultToggleAddsAndRemovesTheItem() throws Exception {
        Activity main = bag();
        // The toggle is tested for a registered customer; each tap flips both the wishlist entry
        // and the checked state.
        register();
        add(LIPSTICK, 1);
        tap(Start.view(main, "vaultImage"));
        assertTrue(App.Companion.getCurrentCustomer().getWishlist().contains("product", LIPSTICK));
        assertTrue(((android.widget.Checkable) Start.view(main, "vaultImage")).isChecked());

        tap(Start.view(main, "vaultImage"));
        assertFalse(App.Companion.getCurrentCustomer().getWishlist().contains("product", LIPSTICK));
        assertFalse(((android.widget.Checkable) Start.view(main, "vaultImage")).isChecked());
    }

    @Test
    public void applyAndRemoveAPromoCode() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 2);
        add(LINER, 1);
        // The code is typed in lower case and shown upper-cased; a known code finishes the form.
        Activity promo = enterCode(main, "welcome10");
        assertTrue(promo.isFinishing());
        // The form's result is handed back to the bag by hand.
        returnResult(main, promo);
        assertEquals("WELCOME10", text(main, "promoCodeText"));
        assertEquals("Applied", text(main, "statusText"));
        // 23.00 - 10% = 20.70, tax 1.66, shipping 5.95 + 0.48
        assertEquals("$28.79", text(main, "checkoutTotalText"));

        // Deleting the code removes its row and restores the undiscounted 31.27.
        tap(Start.view(main, "deleteImage"));
        assertNull(Start.view(main, "promoCodeText"));
        assertEquals("$31.27", text(main, "checkoutTotalText"));
    }

    @Test
    public void anUnknownOrEmptyCodeKeepsTheFormOpenWithTheCodesMessage() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 1);
        // An unknown code keeps the form open with the invalid-coupon toast. An emptied field then
        // gets the required-field error, and the basket ends with no coupon, whether its list is
        // null or empty.
        Activity promo = enterCode(main, "NOSUCHCODE");
        assertFalse(promo.isFinishing());
        assertEquals(promo.getString(R.string.checkout_coupon_status_invalid_coupon_code), ShadowToast.getTextOfLatestToast());

        ((TextInputLayout) Start.view(promo, "promoTextInputLayout")).getEditText().setText("");
        tap(Start.view(promo, "applyButton"));
        assertFalse(promo.isFinishing());
        assertEquals(promo.getString(R.string.login_required_field),
                String.valueOf(((TextInputLayout) Start.view(promo, "promoTextInputLayout")).getError()));
        assertTrue(App.Companion.getBasketManager().getLocalBasket().getCouponItems() == null
                || App.Companion.getBasketManager().getLocalBasket().getCouponItems().isEmpty());
    }

    @Test
    public void anAppliedCodesStatusFollowsTheBasket() throws Exception {
        Activity main = bag();
        add(LINER, 1);
        // SAVE5 is stored on a 9.00 basket but is not applicable. At 36.00, after three more
        // liners, it turns to applied, so its condition is met somewhere above 9.00 and at most
        // 36.00.
        returnResult(main, enterCode(main, "SAVE5"));
        assertEquals("SAVE5", text(main, "promoCodeText"));
        assertEquals(main.getString(R.string.checkout_coupon_status_no_applicable_promotion), text(main, "statusText"));
        add(LINER, 3);
        assertEquals(main.getString(R.string.checkout_coupon_status_applied), text(main, "statusText"));
    }

    @Test
    public void redeemAndUndoALoyaltyReward() throws Exception {
        Activity main = bag();
        register();
        add(LIPSTICK, 2);
        add(LINER, 1);
        // A registered customer with 23.00 in the bag is offered the welcome reward; redeeming it
        // checks the button and adds the LOYALTY5 code.
        assertEquals("Welcome reward", text(main, "nameText"));
        tap(Start.view(main, "redeemButton"));
        assertTrue(((android.widget.Checkable) Start.view(main, "redeemButton")).isChecked());
        assertEquals("LOYALTY5", text(main, "promoCodeText"));
        // 23.00 - 5.00 = 18.00, tax 1.44, shipping 5.95 + 0.48
        assertEquals("$25.87", text(main, "checkoutTotalText"));

        // A second tap undoes the redemption and the code row disappears.
        tap(Start.view(main, "redeemButton"));
        assertFalse(((android.widget.Checkable) Start.view(main, "redeemButton")).isChecked());
        assertNull(Start.view(main, "promoCodeText"));
    }

    @Test
    public void anEmptyBagShowsRecommendations() throws Exception {
        Activity main = bag();
        // An empty bag has no checkout or count rows; the recommendations' add button and title
        // fill it instead.
        assertNull(Start.view(main, "checkoutLayout"));
        assertNull(Start.view(main, "bagItemCountText"));
        assertNotNull(Start.view(main, "addToBagButton"));
        assertFalse(text(main, "titleText").isEmpty());
    }

    @Test
    public void aGuestsCheckoutOpensSignUpThatReturnsToCheckout() throws Exception {
        Activity main = bag();
        add(LIPSTICK, 1);
        // A guest is sent to sign-in opened on the sign-up tab, with the encoded checkout link in
        // the query.
        Uri next = tapCheckout(main);
        assertEquals("/signinsignup", next.getPath());
        assertEquals("true", next.getQueryParameter("open-to-sign-up"));
        assertTrue(next.toString().contains(Uri.encode("nyx://checkout")));
    }

    @Test
    public void aRegisteredCustomerGoesToCheckoutOnlyWhileAuthenticated() throws Exception {
        Activity main = bag();
        register();
        add(LIPSTICK, 1);
        // Registered but not authenticated: sign-in opens on its sign-in tab, still carrying the
        // checkout link.
        App.Companion.setAuthenticated(false);
        Uri signIn = tapCheckout(main);
        assertEquals("/signinsignup", signIn.getPath());
        assertEquals("false", signIn.getQueryParameter("open-to-sign-up"));
        assertTrue(signIn.toString().contains(Uri.encode("nyx://checkout")));

        App.Companion.setAuthenticated(true);
        // Once authenticated, checkout goes straight to the web checkout page.
        assertEquals("https://www.quatato.com/checkout", tapCheckout(main).toString());
    }

    @Test
    public void theCouponLinkAppliesItsCode() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity main = Start.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.quatato.com/coupon/FREESHIP"))
                .setClassName(pkg, MainActivity.class.getName()));
        // The coupon link opens the bag fragment and puts the code in the basket before any item
        // is added.
        assertTrue(((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof com.quatato.nyx.feature.homefeed.fragment.BagFragment);
        assertEquals("FREESHIP", App.Companion.getBasketManager().getLocalBasket().getCouponItems().get(0).getCode());

        // Adding a liner makes the code show as applied.
        add(LINER, 1);
        assertEquals("FREESHIP", text(main, "promoCodeText"));
        assertEquals("Applied", text(main, "statusText"));
        // 9.00 + 8% tax 0.72, shipping free
        assertEquals("$9.72", text(main, "checkoutTotalText"));
    }

    /** The bag, opened by its link (https://www.quatato.com/bag) through the app's start. */
    private static Activity bag() throws Exception {
        return Start.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.quatato.com/bag"))
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), MainActivity.class.getName()));
    }

    /** A tap (Start.tap waits out the app's tap cool-down), then time for the lists to show what changed. */
    private static void tap(View view) throws Exception {
        // A missing id fails here rather than as a null dereference inside Start.tap.
        assertNotNull(view);
        Start.tap(view);
        settle();
    }

    /**
     * Lets the app settle: waits until nothing has reached the main looper for a while (answers from the servers come
     * on other threads), with time for the lists to lay out and animate what changed.
     */
    private static void settle() throws Exception {
        ShadowLooper looper = Shadow.extract(android.os.Looper.getMainLooper());
        Start.settle();
        // Advancing the looper clock 100 ms runs delayed messages such as animation steps.
        looper.idleFor(Duration.ofMillis(100));
        // Polls every 150 ms until the main looper is idle on four checks in a row; the 40-pass
        // cap bounds the wait near 6 seconds if it never goes quiet.
        for (int quiet = 0, i = 0; quiet < 4 && i < 40; i++) {
            Thread.sleep(150);
            quiet = looper.isIdle() ? quiet + 1 : 0;
            Start.settle();
        }
        // A final 200 ms lets layout changes from the last answers finish.
        looper.idleFor(Duration.ofMillis(200));
        Start.settle();
    }

    private static String text(Activity activity, String id) {
        View view = Start.view(activity, id);
        // The id is the assertion message, so a missing view names itself.
        assertNotNull(id, view);
        return ((TextView) view).getText().toString();
    }

    /** Lets the bag's pause before a quantity update (and the tap cooldown) pass. */
    private static void debounce() throws Exception {
        ShadowLooper looper = Shadow.extract(android.os.Looper.getMainLooper());
        // 800 ms of looper time covers the bag's quantity pause and the tap cool-down before
        // settling.
        looper.idleFor(Duration.ofMillis(800));
        settle();
    }

    private static double quantity() throws Exception {
        // The one-element array holds the basket the callback delivers, read only after settle().
        NyxBasket[] basket = new NyxBasket[1];
        App.Companion.getBasketManager().getBasket(Start.callback(basket));
        settle();
        // Only the first product item is read, so tests that use quantity() keep a single product
        // in the basket.
        return basket[0].getProductItems().get(0).getQuantity();
    }

    /** Adds to the basket the way a product screen does: the client call, then the event the open bag refreshes on. */
    private static void add(String productId, double quantity) throws Exception {
        NyxBasket[] basket = new NyxBasket[1];
        App.Companion.getBasketManager().addProductToBasket(productId, quantity, Start.callback(basket));
        settle();
        // The event carries the basket's first item, whichever product that is, not necessarily
        // the one just added.
        EventBus.getDefault().post(new AddToBagSuccessEvent(basket[0].getProductItems().get(0)));
        settle();
    }

    /** Registers a new customer the way the sign-up screen does (over the current guest) and signs them in. */
    private static void register() throws Exception {
        // An 8-character random suffix gives each call a new email, so repeated registrations in
        // one run don't collide.
        String email = "bag-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        NyxCustomerRegistration registration = new NyxCustomerRegistration(new NyxCustomer("Bea", "Bag", email, null, false), "Password1");
        NyxCustomer[] customer = new NyxCustomer[1];
        NyxDemandware.INSTANCE.getApi().registerGuest(App.Companion.getCurrentCustomer().getCustomerAuth(), registration, Start.callback(customer));
        settle();
        // onLogin receives the same password and the customer the server returned, which signs
        // them in.
        LoginUtil.INSTANCE.onLogin("Password1", customer[0], "Email Address", true);
        settle();
    }

    /**
     * Holds the intent of the last promo form started by enterCode(); returnResult() answers that
     * same request, so the two must run in that order.
     */
    private static Intent request;

    /** Taps the bag's promo code row, types the code into the form it opens and taps Apply. */
    private static Activity enterCode(Activity main, String code) throws Exception {
        tap(Start.view(main, "enterPromoCodeRow"));
        request = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity();
        // Resolving the intent confirms it targets AddPromoCodeActivity; the form is then built
        // from a copy, because Robolectric does not launch it by itself.
        assertEquals(AddPromoCodeActivity.class.getName(), main.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        Activity promo = Robolectric.buildActivity(AddPromoCodeActivity.class, new Intent(request)).setup().get();
        settle();
        ((TextInputLayout) Start.view(promo, "promoTextInputLayout")).getEditText().setText(code);
        tap(Start.view(promo, "applyButton"));
        return promo;
    }

    private static void returnResult(Activity main, Activity promo) throws Exception {
        // The promo form's result code and intent reach the bag as its answer to the saved
        // request.
        ShadowActivity shadow = Shadow.extract(promo);
        ((ShadowActivity) Shadow.extract(main)).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    private static Uri tapCheckout(Activity main) throws Exception {
        tap(Start.view(main, "checkoutButton"));
        // A checkout tap starts one activity; its data URI is what the tests inspect.
        Intent next = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity();
        assertNotNull(next);
        return next.getData();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView with exactly this text; for a view that is not a
        // ViewGroup, the loop condition fails at once.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
