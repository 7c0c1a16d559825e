package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class MeTabTest {

    /** Signs Jane in from the Me tab and opens the Me tab again; returns the main screen. */
    private static Activity janesMeTab() throws Exception {
        Activity main = Me.tapMeTab();
        Me.signIn(Me.next(main), "jane@example.com", "Password1");
        Start.tap(Start.view(main, "navigation_profile"));
        return main;
    }

    @Test
    public void theAccountTabShowsTheCustomerAndSignsOut() throws Exception {
        Activity main = janesMeTab();
        assertEquals("jane@example.com", ((TextView) Start.view(main, "email")).getText().toString());

        Start.tap(Start.view(main, "signOut"));
        Start.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
        assertEquals(R.id.navigation_feed, ((BottomNavigationView) Start.view(main, "bottomNavigation")).getSelectedItemId());
    }

    @Test
    public void purchasesListTheOrdersAndOpenTheirDetails() throws Exception {
        Activity main = janesMeTab();
        ((ViewPager) Start.view(main, "viewPager")).setCurrentItem(2);
        Start.settle();
        RecyclerView orders = (RecyclerView) Start.view(main, "ordersRecyclerView");
        assertEquals(3, orders.getAdapter().getItemCount());
        String number = ((TextView) orders.getChildAt(1).findViewById(R.id.purchaseNumber)).getText().toString();

        Start.tap(orders.getChildAt(1));
        Activity details = Me.next(main);
        assertTrue(number, ((TextView) Start.view(details, "purchaseNumber")).getText().toString().length() > 0);
        assertTrue(number.contains(((TextView) Start.view(details, "purchaseNumber")).getText()));
        assertTrue(((RecyclerView) Start.view(details, "productItems")).getAdapter().getItemCount() > 0);
    }
}
