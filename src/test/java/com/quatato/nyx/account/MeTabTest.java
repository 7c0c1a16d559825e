package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.util.WishlistHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals(2, ((RecyclerView) Start.view(main, "foundationMatchesRecyclerView")).getAdapter().getItemCount());

        Me.tap(Start.view(main, "signOut"));
        Me.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
        assertEquals(R.id.navigation_feed, ((BottomNavigationView) Start.view(main, "bottomNavigation")).getSelectedItemId());
    }

    @Test
    public void purchasesListTheOrdersAndOpenTheirDetails() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("purchases");
        RecyclerView orders = (RecyclerView) Start.view(main, "ordersRecyclerView");
        assertEquals(3, orders.getAdapter().getItemCount());
        String number = ((TextView) orders.getChildAt(1).findViewById(R.id.purchaseNumber)).getText().toString();

        Me.tap(orders.getChildAt(1));
        Activity details = Me.next(main);
        assertTrue(number, ((TextView) Start.view(details, "purchaseNumber")).getText().toString().length() > 0);
        assertTrue(number.contains(((TextView) Start.view(details, "purchaseNumber")).getText()));
        assertTrue(((RecyclerView) Start.view(details, "productItems")).getAdapter().getItemCount() > 0);
    }

    @Test
    public void editTheProfile() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        Me.tap(Start.view(main, "editProfile"));
        Activity edit = Me.next(main);
        Me.type(Start.view(edit, "firstNameInput"), "Zoe");
        Me.tap(Start.view(edit, "saveButton"));
        assertTrue(edit.isFinishing());
        assertEquals("Zoe", App.Companion.getCurrentCustomer().getFirstName());
    }

    @Test
    public void aWrongCurrentPasswordStopsAPasswordChange() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        Me.tap(Start.view(main, "editProfile"));
        Activity edit = Me.next(main);
        Me.type(Start.view(edit, "currentPasswordInput"), "NotMine123");
        Me.type(Start.view(edit, "newPasswordInput"), "Another123");
        Me.tap(Start.view(edit, "saveButton"));
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.edit_profile_error_wrong_password),
                ((TextView) Start.view(edit, "snackbar_text")).getText().toString());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheSavedPassword() throws Exception {
        System.setProperty("nyx.commerce.tokenSeconds", "1");
        try {
            Me.signInJane();
        } finally {
            System.clearProperty("nyx.commerce.tokenSeconds");
        }
        String expired = App.Companion.getCurrentCustomer().getCustomerAuth();
        Thread.sleep(2500);
        Activity main = Me.meTab("account");
        assertEquals("jane@example.com", ((TextView) Start.view(main, "email")).getText().toString());
        assertNotEquals(expired, App.Companion.getCurrentCustomer().getCustomerAuth());
    }

    @Test
    public void theVaultShowsWhatWasSavedAndRemovesIt() throws Exception {
        Me.signUpFresh();
        WishlistHelper.INSTANCE.addToWishlist(RuntimeEnvironment.getApplication(), "product", "LIP-VELVET-MATTE");
        Start.settle();
        Activity main = Me.meTab("vault");
        RecyclerView products = (RecyclerView) Start.view(main, "productsRecyclerView");
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Velvet Matte Lipstick", ((TextView) products.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        Me.tap(Start.view(main, "productsViewAll"));
        Activity all = Me.next(main);
        assertEquals(1, ((RecyclerView) Start.view(all, "viewAllList")).getAdapter().getItemCount());

        Me.tap(products.getChildAt(0).findViewById(R.id.vaultImage));
        Me.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(0, products.getAdapter().getItemCount());
        assertFalse(App.Companion.getCurrentCustomer().getWishlist().contains("product", "LIP-VELVET-MATTE"));
    }

    @Test
    public void savedAddressesNeedARecentSignIn() throws Exception {
        Me.signInJane();
        Activity main = Me.meTab("account");
        assertEquals(2, ((android.support.v4.view.ViewPager) Start.view(main, "addressesPager")).getAdapter().getCount());

        App.Companion.setAuthenticated(false); // as when the sign-in is more than 30 minutes old
        main = Me.meTab("account");
        assertNull(Start.view(main, "addressesPager"));
        Me.tap(Start.view(main, "addAddress"));
        android.content.Intent reauth = ((org.robolectric.shadows.ShadowActivity) org.robolectric.shadow.api.Shadow.extract(main)).getNextStartedActivity();
        assertEquals("true", reauth.getData().getQueryParameter("is-for-reauth"));
    }
}
