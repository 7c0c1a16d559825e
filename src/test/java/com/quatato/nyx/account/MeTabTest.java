package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
