/*
 * Drives the checkout screens of the booted app under Robolectric, each test starting as a new
 * guest with one item in the bag. The helpers open, next and back imitate the system's activity
 * stack: open pushes an ActivityController onto screens, next opens whatever the top screen
 * started and records its request code, and back delivers the finished screen's result to the one
 * below and destroys it. Flows are built by chaining helpers: withShippingAddress, then cardForm,
 * then withCard, then placeOrder. The order submission service runs only when runOrderService
 * starts it by hand. Page fetches go to the server named by the nyx.server system property.
 */
package com.quatato.nyx.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.activity.BootActivity;
import com.quatato.nyx.feature.base.model.NyxBasket;
import com.quatato.nyx.feature.base.view.TextInputDropdown;
import com.quatato.nyx.feature.checkout.activity.OrderConfirmationActivity;
import com.quatato.nyx.feature.checkout.activity.PayPalExpressCheckoutActivity;
import com.quatato.nyx.feature.checkout.service.SubmitOrderService;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.card.payment.ui.Appearance;
import io.getpivot.api.ApiCallback;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Checkout, from the checkout link of a booted app with an item in a fresh guest's bag, against the replacement servers. */
@RunWith(AppRunner.class)
public class CheckoutTest {
    /**
     * Deep link to checkout; open resolves it to an activity through the package manager, so it
     * needs a matching intent filter.
     */
    private static final String LINK = "https://www.quatato.com/checkout";
    /**
     * Product id that addToBag puts in the basket, once in setup and again wherever a test needs
     * the total to change.
     */
    private static final String LIPSTICK = "123451000112";
    /**
     * Open screens with the top at the head, since ArrayDeque's push and peek work on the head;
     * iterating it therefore runs from the top screen down.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * One entry per screen opened by next (-1 when it was not started for a result); back pops
     * one, so each back must follow the next that opened the finishing screen.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    @Before
    public void bootWithItemInBag() throws Exception {
        // The app's companion state outlives a test's Application: each test starts as a new guest.
        App.Companion.setCurrentCustomer(null);
        // Opened by component name, not by link, so the boot screen runs its normal startup.
        open(Start.intent(null, BootActivity.class.getName())); // kept among the screens, so it is destroyed after the test
        // Waits for the boot screen to finish itself before the basket is touched.
        Start.until(top()::isFinishing);
        // The basket exists before any test opens checkout, so checkout always has a total to
        // show.
        addToBag();
    }

    /** Screens left open would stay subscribed to the app's event bus, which outlives a test. */
    @After
    public void closeScreens() {
        // Runs from the top screen down, matching the order the system would tear them down.
        for (ActivityController<? extends Activity> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen below the top is already stopped
                screen.destroy();
            }
        }
    }

    /**
     * Guest review: the total shows a dollar amount, payment offers a new card and PayPal, and
     * shipping offers only a new address; adding a second item and refreshing changes the total.
     */
    @Test
    public void reviewsTheOrderAndRefreshes() throws Exception {
        Activity checkout = open(Start.intent(LINK, null));
        TextView total = (TextView) view(checkout, "checkoutTotalText");
        String before = total.getText().toString();
        assertTrue(before, before.contains("$"));
        assertEquals(2, list(checkout, "paymentMethodsRecyclerView").getAdapter().getItemCount()); // new card, PayPal
        assertEquals(1, list(checkout, "shippingAddressesRecyclerView").getAdapter().getItemCount()); // new address

        // The server's basket changes here, but the screen only shows it after the refresh call
        // below.
        addToBag();
        ((SwipeRefreshLayout.OnRefreshListener) checkout).onRefresh();
        // Polls the label, because the refresh updates it asynchronously.
        Start.until(() -> !total.getText().toString().equals(before));
        assertNotEquals(before, total.getText().toString());
    }

    @Test
    public void invalidEmailShowsItsMessage() throws Exception {
        Activity checkout = withShippingAddress();
        // "jane@" has no domain, so the checkout button must stop at email validation.
        text(checkout, "emailEditText", "jane@");
        Start.tap(view(checkout, "checkoutButton"));
        assertEquals(checkout.getString(R.string.checkout_error_invalid_email),
                String.valueOf(((TextInputLayout) view(checkout, "emailTextInputLayout")).getError()));
        // No started service means the tap never began an order submission.
        assertTrue(((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).peekNextStartedService() == null);
    }

    @Test
    public void addressFormNeedsItsFieldsThenSetsTheShippingAddressAndMethods() throws Exception {
        Activity checkout = open(Start.intent(LINK, null));
        // For a guest, row 0 is the only address row, the one that opens a new address form.
        Start.tap(row(checkout, "shippingAddressesRecyclerView", 0));
        Activity form = next();
        // Saving with every field empty must set the required-field error and keep the form open.
        Start.tap(view(form, "saveAddress"));
        assertEquals(form.getString(R.string.checkout_address_required_field),
                String.valueOf(((TextInputLayout) view(form, "firstNameTextInputLayout")).getError()));
        assertFalse(form.isFinishing());

        fillAddress(form, "1 Main St");
        Start.tap(view(form, "saveAddress"));
        Start.until(form::isFinishing);
        // The local is reassigned here, so it is no longer effectively final and the lambda on the
        // next line must use checkout() instead.
        checkout = back();
        // Three or more shipping methods show that the address reached the server and the methods
        // loaded.
        Start.until(() -> list(checkout(), "shippingMethodsRecyclerView").getAdapter().getItemCount() >= 3);
        assertTrue(((TextView) row(checkout, "shippingAddressesRecyclerView", 0).findViewById(R.id.addressText)).getText().toString().contains("1 Main St"));
    }

    @Test
    public void addressImportedFromAContactFillsTheForm() throws Exception {
        // Registers the fake contacts provider under the real contacts authority, so the form's
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity checkout = open(Start.intent(LINK, null));
        Start.tap(row(checkout, "shippingAddressesRecyclerView", 0));
        Activity form = next();
        Start.tap(view(form, "importAddressButton"));
        // The import button is expected to start a pick for a result; its request code is used to
        // answer it.
        ShadowActivity.IntentForResult pick = ((ShadowActivity) Shadow.extract(form)).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick as the system would, with the URI of contact 7.
        result(form, pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Grace", ((EditText) view(form, "firstNameText")).getText().toString());
        assertEquals("5 Contact Rd", ((EditText) view(form, "streetAddressText")).getText().toString());
        // The dropdown holds an index into us_state_codes, so the expected value is the index of
        // "NY".
        assertEquals(Arrays.asList(form.getResources().getStringArray(R.array.us_state_codes)).indexOf("NY"),
                ((TextInputDropdown) view(form, "stateOrProvinceText")).getSelectedItem());
        assertEquals("5185550199", ((EditText) view(form, "phoneNumberText")).getText().toString());
    }

    /** The phone's contacts (a device): contact 7 with a mobile number, a postal address and a name. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Each query returns one row chosen by URI. MatrixCursor.addRow throws unless the row has
         * exactly as many values as the projection has columns, so the phone query must ask for
         * one column, postal for five and data for three, in the order given.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI echoes its last path segment, so the contact URI ending in "7" yields
            // the single value "7".
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) cursor.addRow(new Object[] {"5185550199"});
            else if (uri.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI)) cursor.addRow(new Object[] {"5 Contact Rd", "Albany", "NY", "US", "12207"});
            else if (uri.equals(ContactsContract.Data.CONTENT_URI)) cursor.addRow(new Object[] {"Grace", "Contact", "Grace Contact"});
            else cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }
        /**
         * The provider only answers reads; type, insert, delete and update do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Signs in through the real sign-in screen with an account whose saved addresses, Home and
     * Work, fill the shipping and billing lists.
     */
    @Test
    public void signedInCustomerChoosesSavedAddressesForShippingAndBilling() throws Exception {
        Activity signIn = open(Start.intent("https://www.quatato.com/signinsignup", null));
        text(signIn, "usernameEditText", "jane@example.com");
        text(signIn, "passwordEditText", "Password1");
        Start.tap(view(signIn, "signInButton"));
        // The customer's auth type becomes "registered" only once sign-in has completed.
        Start.until(() -> "registered".equals(App.Companion.getCurrentCustomer().getAuthType()));
        // Sign-in may leave a dialog open, which would cover later taps.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the fingerprint offer
        // A new customer has its own basket, so the item is added again after sign-in.
        addToBag();
        Activity checkout = open(Start.intent(LINK, null));
        // Three rows: two saved addresses plus the new-address row.
        Start.until(() -> list(checkout, "shippingAddressesRecyclerView").getAdapter().getItemCount() == 3); // Home, Work, new
        // Picks the second saved address; the check that follows reads row 0, so the chosen
        // address is expected to be listed first afterwards.
        Start.tap(row(checkout, "shippingAddressesRecyclerView", 1));
        Start.until(() -> list(checkout, "shippingMethodsRecyclerView").getAdapter().getItemCount() >= 3);
        assertTrue(((TextView) row(checkout, "shippingAddressesRecyclerView", 0).findViewById(R.id.addressText)).getText().toString().contains("200 Market Street"));

        // Row 0 of the payment list opens the new-card form.
        Start.tap(row(checkout, "paymentMethodsRecyclerView", 0));
        Activity card = next();
        fillCard(card, "4111111111111111");
        Start.until(() -> list(card, "billingAddressesRecyclerView").getAdapter().getItemCount() == 3); // Home, Work, new
        // Save stays disabled while no billing address is chosen, even with valid card fields.
        assertFalse(saveItem(card).isEnabled());
        Start.tap(row(card, "billingAddressesRecyclerView", 0));
        // Choosing a billing row shows its selection indicator and enables save.
        assertEquals(View.VISIBLE, row(card, "billingAddressesRecyclerView", 0).findViewById(R.id.selectionIndicatorImage).getVisibility());
        assertTrue(saveItem(card).isEnabled());
    }

    @Test
    public void choosingAShippingMethodChangesTheTotal() throws Exception {
        Activity checkout = withShippingAddress();
        TextView total = (TextView) view(checkout, "checkoutTotalText");
        String before = total.getText().toString();
        // Row 2 is the third shipping method; the wait at 292 or 460 ensures it exists.
        Start.tap(row(checkout, "shippingMethodsRecyclerView", 2));
        Start.until(() -> !total.getText().toString().equals(before));
        assertNotEquals(before, total.getText().toString());
    }

    @Test
    public void invalidCardNumberShowsAsErrorAndCannotBeSaved() throws Exception {
        Activity card = cardForm(withShippingAddress());
        // Differs from the valid 4111111111111111 only in its last digit.
        fillCard(card, "4111111111111112");
        // The number field takes card.io's error color instead of its normal color.
        assertEquals(Appearance.TEXT_COLOR_ERROR, ((EditText) view(card, "creditCardNumberText")).getCurrentTextColor());
        assertFalse(saveItem(card).isEnabled());
    }

    @Test
    public void scannedCardFillsTheForm() throws Exception {
        Activity card = cardForm(withShippingAddress());
        Start.tap(view(card, "useCameraButton"));
        // The camera button is expected to start card.io's scanner for a result.
        ShadowActivity.IntentForResult scan = ((ShadowActivity) Shadow.extract(card)).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        CreditCard scanned = new CreditCard();
        scanned.cardNumber = "4111111111111111";
        scanned.expiryMonth = 12;
        scanned.expiryYear = 2030;
        scanned.cvv = "123";
        // The scanner's result carries the card under this extra key.
        result(card, scan.requestCode, Activity.RESULT_OK, new Intent().putExtra("io.card.payment.scanResult", scanned));
        // digits drops formatting, so a spaced card number still compares equal.
        assertEquals("4111111111111111", digits(card, "creditCardNumberText"));
        // Expiry year 2030 is shown as two digits: "12/30".
        assertEquals("12/30", ((EditText) view(card, "creditCardExpiryText")).getText().toString());
        assertTrue(saveItem(card).isEnabled());
    }

    @Test
    public void cardOrderIsPlacedAndConfirmed() throws Exception {
        Activity checkout = withCard(withShippingAddress(), "4111111111111111");
        Activity confirmation = placeOrder(checkout);
        assertTrue(confirmation instanceof OrderConfirmationActivity);
        String number = ((TextView) view(confirmation, "orderConfirmationNumberText")).getText().toString();
        // The confirmation number is expected to be exactly eight digits.
        assertTrue(number, number.matches("\\d{8}"));
        RecyclerView alsoBought = list(confirmation, "peopleAlsoBoughtRecyclerView");
        // The recommendations adapter may be set after the screen opens, so it is null-checked
        // before counting.
        Start.until(() -> alsoBought.getAdapter() != null && alsoBought.getAdapter().getItemCount() > 0);
        assertTrue(alsoBought.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, view(confirmation, "loyaltySignUpCard").getVisibility());
    }

    @Test
    public void declinedCardShowsTheServersMessage() throws Exception {
        // A card number the servers decline; the message must come from the server's reply.
        Activity checkout = withCard(withShippingAddress(), "4000000000000002");
        submit(checkout);
        // The checkout tap only starts the service; it must be run here before any reply arrives.
        runOrderService();
        Start.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your card was declined. Please use another card.", message.getText().toString());
    }

    @Test
    public void savedCardIsReplacedByANewOne() throws Exception {
        Activity checkout = withCard(withShippingAddress(), "4111111111111111");
        Start.tap(row(checkout, "paymentMethodsRecyclerView", 0));
        Activity card = next();
        // The form hints at the saved card by its last digits.
        assertTrue(String.valueOf(((EditText) view(card, "creditCardNumberText")).getHint()).contains("1111"));
        text(card, "creditCardNumberText", "5555555555554444");
        text(card, "creditCardExpiryText", "11/29");
        text(card, "creditCardCvvText", "321");
        ((Toolbar) view(card, "toolbar")).getMenu().performIdentifierAction(saveItem(card).getItemId(), 0);
        Start.until(card::isFinishing);
        back();
        // The new card's expiry, 11/29, shows once the list has reloaded.
        Start.until(() -> ((TextView) row(checkout(), "paymentMethodsRecyclerView", 0).findViewById(R.id.expiryText)).getText().toString().startsWith("Expires 11/"));
        assertTrue(((TextView) row(checkout, "paymentMethodsRecyclerView", 0).findViewById(R.id.expiryText)).getText().toString().startsWith("Expires 11/"));
        assertEquals(2, list(checkout, "paymentMethodsRecyclerView").getAdapter().getItemCount()); // the new card replaced the old one, then PayPal
    }

    @Test
    public void payPalOrderIsPlacedAndConfirmed() throws Exception {
        // "approve" is the id of the approving link on the PayPal page.
        throughPayPal("approve");
        assertTrue(confirmationAfterOrderService() instanceof OrderConfirmationActivity);
    }

    @Test
    public void declinedPayPalFundingOffersPayPalAgain() throws Exception {
        // The "approveCard" link leads to a funding decline after approval.
        Activity checkout = throughPayPal("approveCard");
        runOrderService();
        Start.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(checkout.getString(R.string.checkout_message_paypal_payment_method),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the message should start PayPal again, and next() confirms the started screen
        // is the PayPal one.
        dialog.dismiss();
        Start.settle();
        assertTrue(next() instanceof PayPalExpressCheckoutActivity);
    }

    // --- the jobs' steps, as a user takes them

    private Activity withShippingAddress() throws Exception {
        // Adds a shipping address through the form, waits for the shipping methods, and enters an
        // email, leaving checkout ready except for payment.
        Activity checkout = open(Start.intent(LINK, null));
        Start.tap(row(checkout, "shippingAddressesRecyclerView", 0));
        Activity form = next();
        fillAddress(form, "1 Main St");
        Start.tap(view(form, "saveAddress"));
        Start.until(form::isFinishing);
        // back delivers the form's result to checkout before checkout resumes.
        back();
        Start.until(() -> list(checkout(), "shippingMethodsRecyclerView").getAdapter().getItemCount() >= 3);
        text(checkout(), "emailEditText", "ada@example.com");
        return checkout();
    }

    /**
     * Opens the new-card form and adds a billing address through its own nested form, then returns
     * the card form.
     */
    private Activity cardForm(Activity checkout) throws Exception {
        Start.tap(row(checkout, "paymentMethodsRecyclerView", 0));
        Activity card = next();
        Start.tap(row(card, "billingAddressesRecyclerView", 0));
        Activity billing = next();
        fillAddress(billing, "2 Bill St");
        Start.tap(view(billing, "saveAddress"));
        Start.until(billing::isFinishing);
        back();
        // Two rows: the new billing address and the new-address row.
        Start.until(() -> list(top(), "billingAddressesRecyclerView").getAdapter().getItemCount() == 2);
        return top();
    }

    /**
     * Saves a card through cardForm and returns to checkout.
     */
    private Activity withCard(Activity checkout, String number) throws Exception {
        Activity card = cardForm(checkout);
        fillCard(card, number);
        MenuItem save = saveItem(card);
        assertTrue(save.isEnabled());
        ((Toolbar) view(card, "toolbar")).getMenu().performIdentifierAction(save.getItemId(), 0);
        Start.until(card::isFinishing);
        back();
        // View type 0 at row 0 marks a saved card ahead of PayPal, showing the card was saved.
        Start.until(() -> list(checkout(), "paymentMethodsRecyclerView").getAdapter().getItemViewType(0) == 0); // a card, then PayPal
        return checkout();
    }

    private Activity placeOrder(Activity checkout) throws Exception {
        submit(checkout);
        // The confirmation screen is the one checkout starts after the order service has run.
        return confirmationAfterOrderService();
    }

    /** Taps the checkout button once the basket has settled and the button is enabled, as a user can. */
    private static void submit(Activity checkout) throws Exception {
        // The button enables only once the basket has settled, so tapping earlier could be
        // ignored.
        Start.until(() -> view(checkout, "checkoutButton").isEnabled());
        assertTrue(view(checkout, "checkoutButton").isEnabled());
        Start.tap(view(checkout, "checkoutButton"));
    }

    private Activity confirmationAfterOrderService() throws Exception {
        runOrderService();
        // Checkout finishes itself when the order succeeds.
        Start.until(checkout()::isFinishing);
        return next();
    }

    /** Picks PayPal, places the order and approves on PayPal's page by the link with this id; back at checkout. */
    private Activity throughPayPal(String link) throws Exception {
        Activity checkout = withShippingAddress();
        // Row 1 of the payment list is PayPal, after the new-card row.
        Start.tap(row(checkout, "paymentMethodsRecyclerView", 1));
        // With PayPal chosen, the checkout button opens the PayPal screen instead of submitting
        // the order.
        Start.tap(view(checkout, "checkoutButton"));
        approveInPayPal(next(), link);
        // The PayPal screen finishes once its web view has been sent back to the app.
        Start.until(top()::isFinishing);
        back();
        // The same checkout object is returned, since back only resumed it.
        return checkout;
    }

    /** The PayPal page as its browser shows it: the payer follows a link, and the page's redirect goes back to the app's web view. */
    private void approveInPayPal(Activity payPal, String link) throws Exception {
        // Fetches the page the web view loaded from the test server, finds the anchor with the
        // given id, and requests its href without following redirects. For link "approve" it
        // matches id="approve" href="…" and decodes &amp; first. The Location header of that reply
        // is then handed to the web view client as a redirect.
        WebView web = (WebView) view(payPal, "webView");
        // The web view loads its page asynchronously after the screen opens.
        Start.until(() -> ((ShadowWebView) Shadow.extract(web)).getLastLoadedUrl() != null);
        String page = body(((ShadowWebView) Shadow.extract(web)).getLastLoadedUrl());
        Matcher href = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, href.find());
        // get turns off automatic redirects, so Location stays readable here.
        String redirect = get(href.group(1).replace("&amp;", "&")).getHeaderField("Location");
        // Calls the client directly, as the web view would for a redirect, so the app can
        // intercept its own return link.
        web.getWebViewClient().shouldOverrideUrlLoading(web, request(Uri.parse(redirect)));
        Start.settle();
    }

    // --- helpers

    private static void addToBag() throws Exception {
        // Held in an array because the anonymous callback can only capture effectively final
        // variables.
        final boolean[] added = {false};
        App.Companion.getBasketManager().addProductToBasket(LIPSTICK, 1, new ApiCallback<NyxBasket>() {
            @Override public void onResponse(NyxBasket basket) { added[0] = true; }
            // A failed add raises on the thread that runs the callback.
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        Start.until(() -> added[0]);
    }

    private static void fillCard(Activity card, String number) {
        text(card, "creditCardNumberText", number);
        text(card, "creditCardExpiryText", "12/30");
        text(card, "creditCardCvvText", "123");
    }

    private static void fillAddress(Activity form, String street) {
        text(form, "firstNameText", "Ada");
        text(form, "lastNameText", "Guest");
        text(form, "streetAddressText", street);
        text(form, "cityText", "Albany");
        text(form, "zipOrPostalCodeText", "12207");
        // The state dropdown takes an index into us_state_codes, not a code.
        text(form, "phoneNumberText", "5185550100");
        ((TextInputDropdown) view(form, "stateOrProvinceText")).setSelectedItem(
                Arrays.asList(form.getResources().getStringArray(R.array.us_state_codes)).indexOf("NY"));
    }

    /** Runs the order submission the checkout started (a started service runs only when asked under Robolectric). */
    private static void runOrderService() throws Exception {
        // Takes the next started service, which must be the order submission checkout started.
        ShadowApplication app = Shadow.extract(RuntimeEnvironment.getApplication());
        Intent submit = app.getNextStartedService();
        assertNotNull("no order submission started", submit);
        // Creates the service and delivers the intent once, with flags 0 and start id 1.
        Robolectric.buildService(SubmitOrderService.class, submit).create().startCommand(0, 1);
        // Lets the service's requests and replies complete before callers look for the next screen
        // or dialog.
        Start.settle();
    }

    private Activity open(Intent intent) throws Exception {
        // Resolves the intent as the system would; a link with no matching screen fails here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The screen being covered is paused and stopped first, as the system does.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        // setup runs the new screen's lifecycle through to resumed and visible.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        Start.settle();
        return top();
    }

    /** Opens the screen the top one started. */
    private Activity next() throws Exception {
        // Opens the screen the top one started. The for-result record is read first so its request
        // code can be kept; a plain start gives null and -1 is stored.
        ShadowActivity shadow = Shadow.extract(top());
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        Intent started = shadow.getNextStartedActivity();
        assertNotNull("nothing started by " + top(), started);
        Activity opened = open(started);
        // Pushed after open so its entry lines up with the new screen in screens.
        requestCodes.push(forResult == null ? -1 : forResult.requestCode);
        return opened;
    }

    /**
     * The top screen has finished: its result goes back to the one below, which comes back to the front, and the
     * finished one is stopped and destroyed (else it stays subscribed to the app's event bus and answers later events).
     */
    private Activity back() throws Exception {
        // Follows the system's order: pause the finished screen, restart the one below, deliver
        // the result before it resumes, then stop and destroy the finished one.
        ActivityController<? extends Activity> done = screens.pop();
        ShadowActivity finished = Shadow.extract(done.get());
        done.pause();
        ActivityController<? extends Activity> below = screens.peek();
        below.restart();
        // The code popped here is the one next pushed for this screen.
        result(below.get(), requestCodes.pop(), finished.getResultCode(), finished.getResultIntent());
        below.resume();
        done.stop().destroy();
        Start.settle();
        return top();
    }

    /** Hands a result to the activity as the system does for the screen it started with this request code. */
    private static void result(Activity activity, int requestCode, int resultCode, Intent data) throws Exception {
        // Called by reflection because onActivityResult is protected.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, requestCode, resultCode, data);
        Start.settle();
    }

    private Activity top() {
        // The head of the deque is the top screen.
        return screens.peek().get();
    }

    private Activity checkout() {
        // Found by class name anywhere in the stack, so it works inside lambdas and after back,
        // whatever is on top.
        for (ActivityController<? extends Activity> screen : screens) if (screen.get().getClass().getSimpleName().equals("CheckoutActivity")) return screen.get();
        throw new AssertionError("checkout is not open");
    }

    private static View view(Activity activity, String id) {
        // An unknown id name resolves to 0, no view is found, and the assertion reports the name.
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        assertNotNull(id, view);
        return view;
    }

    private static RecyclerView list(Activity activity, String id) {
        return (RecyclerView) view(activity, id);
    }

    /** The list's row at this position, scrolled into view. */
    private static View row(Activity activity, String id, int position) {
        // A RecyclerView binds only rows on screen, so the position is scrolled into view and laid
        // out before it is looked up.
        RecyclerView list = list(activity, id);
        list.scrollToPosition(position);
        try {
            Start.advance(Duration.ofMillis(100)); // row() is read in conditions, which throw nothing
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing row fails with the list's id and position.
        assertNotNull(id + " row " + position, holder);
        return holder.itemView;
    }

    private static void text(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    private static String digits(Activity activity, String id) {
        // Strips everything but digits: "4111 1111 1111 1111" becomes "4111111111111111".
        return ((EditText) view(activity, id)).getText().toString().replaceAll("\\D", "");
    }

    private static MenuItem saveItem(Activity activity) {
        // The card form's save action is the toolbar's first menu item.
        return ((Toolbar) view(activity, "toolbar")).getMenu().getItem(0);
    }

    private static HttpURLConnection get(String url) throws Exception {
        Uri uri = Uri.parse(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("nyx.server") + uri.getEncodedPath()
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery())).openConnection();
        connection.setRequestProperty("X-Nyx-Host", uri.getHost());
        // A redirect reply is returned as is, so callers can read its Location header.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static String body(String url) throws Exception {
        // The \A delimiter makes next() return the whole stream; an empty body would make it
        // throw.
        try (Scanner scanner = new Scanner(get(url).getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    private static WebResourceRequest request(Uri url) {
        // A request with only the fields a redirect needs: the main frame, a GET, a redirect, no
        // gesture and no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
