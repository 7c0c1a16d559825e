/*
 * Drives the Me tab's account, purchases and vault routes on the main screen, and the screens they
 * open. Each test starts with no saved customer, then signs in the seeded customer, whose orders,
 * addresses and matches the counts below expect, or signs up a new one. The Me and Start helpers
 * open screens by link, tap views and settle the main looper. Checks read both the views and the
 * state of the App companion.
 */
package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.adapter.BaseBindingAdapter;
import com.quatato.nyx.feature.base.model.NyxBasket;
import com.quatato.nyx.feature.base.util.WishlistHelper;
import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.model.ProductItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class MeTabTest {

    @Before
    public void freshStart() {
        Me.freshStart();
    }

    @Test
    public void theAccountTabShowsTheCustomerAndSignsOut() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("account");
        assertEquals("jane@example.com", ((TextView) Start.view(main, "email")).getText().toString());
        // The seeded customer has two foundation matches, shown as two rows.
        assertEquals(2, ((RecyclerView) Start.view(main, "foundationMatchesRecyclerView")).getAdapter().getItemCount());

        Start.tap(Start.view(main, "signOut"));
        // Sign-out asks in an AlertDialog; after the positive button the current customer is a
        // guest again, and the bottom bar is back on the feed tab.
        Start.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
        assertEquals(R.id.navigation_feed, ((BottomNavigationView) Start.view(main, "bottomNavigation")).getSelectedItemId());
    }

    @Test
    public void purchasesListTheOrdersAndOpenTheirDetails() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("purchases");
        RecyclerView orders = (RecyclerView) Start.view(main, "ordersRecyclerView");
        // The seeded customer has three orders.
        assertEquals(3, orders.getAdapter().getItemCount());
        // The second row's order number is kept to compare with the details screen, whose number
        // need only be contained in the list's text.
        String number = ((TextView) orders.getChildAt(1).findViewById(R.id.purchaseNumber)).getText().toString();

        Start.tap(orders.getChildAt(1));
        Activity details = Me.next(main);
        // The details number must not be empty, since contains would pass on an empty string.
        assertTrue(number, ((TextView) Start.view(details, "purchaseNumber")).getText().toString().length() > 0);
        assertTrue(number.contains(((TextView) Start.view(details, "purchaseNumber")).getText()));
        assertTrue(((RecyclerView) Start.view(details, "productItems")).getAdapter().getItemCount() > 0);
    }

    @Test
    public void anOrdersItemsGoBackIntoTheBag() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("purchases");
        Start.tap(((RecyclerView) Start.view(main, "ordersRecyclerView")).getChildAt(1));
        Activity details = Me.next(main);
        // The details adapter's list holds the order's product items; the cast takes it to be a
        // BaseBindingAdapter of ProductItem.
        List<ProductItem> items = ((BaseBindingAdapter<ProductItem, ?>) ((RecyclerView) Start.view(details, "productItems")).getAdapter()).getList();
        assertFalse(items.isEmpty());
        // The basket is read over the API before and after, so products already in the bag are
        // allowed for.
        Map<String, Double> before = bag();

        Start.tap(Start.view(details, "addAllToBagButton"));
        Map<String, Double> after = bag();
        for (ProductItem item : items) {
            // Each product must grow by exactly the order line's quantity, with a delta of 0: for
            // example, 1 in the bag before and a line of 2 must give 3 after.
            assertEquals(item.getProductId(), before.getOrDefault(item.getProductId(), 0.0) + item.getQuantity(), after.get(item.getProductId()), 0.0);
        }
    }

    @Test
    public void theMyLookPanelOpensByTapOrLongDragAndCloses() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("account");
        View icon = Start.view(main, "myLookIcon");
        View bar = Start.view(main, "bottomNavigation");
        // A touch with no move is a tap, after which two seconds of animations run; the panel
        // counts as open when its library button is visible.
        Me.touch(icon, 0, 0);
        assertNotNull(Start.view(main, "openFromLibraryButton"));
        // The height is checked to be above zero first, so that the translation check means
        // something.
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 1f); // the bottom bar slides away

        // With the panel open, back is sent straight to the activity.
        main.onBackPressed();
        Me.animations();
        assertNull(Start.view(main, "openFromLibraryButton"));
        assertEquals(0f, bar.getTranslationY(), 1f);
        assertFalse(main.isFinishing()); // back closed the panel, not the screen

        Me.touch(icon, 0, 20); // a short drag snaps back
        assertNull(Start.view(main, "openFromLibraryButton"));
        // A drag of 2000 pixels over a second opens the panel.
        Me.touch(icon, 0, 2000);
        assertNotNull(Start.view(main, "openFromLibraryButton"));
        Start.tap(Start.view(main, "openFromLibraryButton"));
        // Only the started intent's action is checked; no activity is run for the chooser.
        Intent chooser = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void editTheProfile() throws Exception {
        Me.signUpFresh();
        Activity edit = Me.fromAccount("editProfile");
        Me.type(Start.view(edit, "firstNameInput"), "Zoe");
        Start.tap(Start.view(edit, "saveButton"));
        // Changing just the first name finishes the edit screen once the tap has settled, and the
        // new name is then on the current customer.
        assertTrue(edit.isFinishing());
        assertEquals("Zoe", App.Companion.getCurrentCustomer().getFirstName());
    }

    @Test
    public void aWrongCurrentPasswordStopsAPasswordChange() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        Start.tap(Start.view(main, "editProfile"));
        Activity edit = Me.next(main);
        // Only the current and new password fields are filled.
        Me.type(Start.view(edit, "currentPasswordInput"), "NotMine123");
        Me.type(Start.view(edit, "newPasswordInput"), "Another123");
        Start.tap(Start.view(edit, "saveButton"));
        assertFalse(edit.isFinishing());
        // The error is read from the snackbar's snackbar_text view, and the screen stays open.
        assertEquals(edit.getString(R.string.edit_profile_error_wrong_password),
                ((TextView) Start.view(edit, "snackbar_text")).getText().toString());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheSavedPassword() throws Exception {
        // The property is set only while the seeded customer signs in, and the finally block
        // clears it even if the sign-in fails, so the one-second value reaches no other step or
        // test.
        System.setProperty("nyx.commerce.tokenSeconds", "1");
        try {
            Me.signInJane();
        } finally {
            System.clearProperty("nyx.commerce.tokenSeconds");
        }
        String expired = App.Companion.getCurrentCustomer().getCustomerAuth();
        // Sleeps 2.5 s of real time, past the one second given, so the kept auth value is stale
        // when the account page loads.
        Thread.sleep(2500);
        Activity main = Me.meTab("account");
        assertEquals("jane@example.com", ((TextView) Start.view(main, "email")).getText().toString());
        // The page still shows the same customer, but with a new auth value: the session was
        // renewed rather than dropped to a guest.
        assertNotEquals(expired, App.Companion.getCurrentCustomer().getCustomerAuth());
    }

    @Test
    public void theVaultShowsWhatWasSavedAndRemovesIt() throws Exception {
        Me.signUpFresh();
        for (String[] saved : new String[][] {{"product", "LIP-VELVET-MATTE"}, {"store", "1002"}, {"video", "video-3"}}) {
            // Saves one product, one store and one video straight through WishlistHelper, settling
            // after each so each save completes before the next.
            WishlistHelper.INSTANCE.addToWishlist(RuntimeEnvironment.getApplication(), saved[0], saved[1]);
            Start.settle();
        }
        Activity main = Me.meTab("vault");
        assertEquals("Graphic liner trend", ((TextView) ((RecyclerView) Start.view(main, "videosRecyclerView")).getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("NYX Professional Makeup - Santa Monica", ((TextView) ((RecyclerView) Start.view(main, "storesRecyclerView")).getChildAt(0).findViewById(R.id.name)).getText().toString());
        RecyclerView products = (RecyclerView) Start.view(main, "productsRecyclerView");
        // Exactly one product row shows, and the view-all screen below lists the same one.
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Velvet Matte Lipstick", ((TextView) products.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        Start.tap(Start.view(main, "productsViewAll"));
        Activity all = Me.next(main);
        assertEquals(1, ((RecyclerView) Start.view(all, "viewAllList")).getAdapter().getItemCount());

        Start.tap(products.getChildAt(0).findViewById(R.id.vaultImage));
        // Tapping the row's vault image asks to remove the product; confirming empties the list
        // and takes the product out of the customer's wishlist as well.
        Start.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(0, products.getAdapter().getItemCount());
        assertFalse(App.Companion.getCurrentCustomer().getWishlist().contains("product", "LIP-VELVET-MATTE"));
    }

    @Test
    public void savedAddressesNeedARecentSignIn() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("account");
        // The seeded customer has two addresses while the sign-in is recent.
        assertEquals(2, ((android.support.v4.view.ViewPager) Start.view(main, "addressesPager")).getAdapter().getCount());

        App.Companion.setAuthenticated(false); // as when the sign-in is more than 30 minutes old
        // The main screen is opened again so the account page reads the cleared flag: the pager is
        // gone, and adding an address starts a screen whose link asks for reauthentication.
        main = Me.meTab("account");
        assertNull(Start.view(main, "addressesPager"));
        Start.tap(Start.view(main, "addAddress"));
        Intent reauth = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity();
        assertEquals("true", reauth.getData().getQueryParameter("is-for-reauth"));
    }

    /** Quantity per product in the customer's basket. */
    private static Map<String, Double> bag() throws Exception {
        // The basket arrives through an async callback, so the map is filled only during the
        // settle below.
        Map<String, Double> quantities = new HashMap<>();
        App.Companion.getBasketManager().getBasket(new ApiCallback<NyxBasket>() {
            @Override
            public void onResponse(NyxBasket basket) {
                // A null item list counts as empty, and lines of the same product are summed.
                for (ProductItem item : basket.getProductItems() == null ? new ArrayList<ProductItem>() : basket.getProductItems()) {
                    quantities.merge(item.getProductId(), item.getQuantity(), Double::sum);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // Without this settle, the method would return the map before the callback runs.
        Start.settle();
        return quantities;
    }
}
