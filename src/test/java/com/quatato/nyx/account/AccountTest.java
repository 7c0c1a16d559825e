/*
 * Drives the Account page of the Me tab through the Start and Me helpers. Each test begins with no
 * saved customer, then signs up a new account or signs in the seeded one, opens the main screen on
 * the account route and taps its views. Screens opened for a result are run with Me.next, and
 * their results go back to the main screen through Me.returnTo. Checks read both the views and the
 * customer state held by the App companion.
 */
package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.view.CheckableImageView;
import com.quatato.nyx.feature.base.view.TextInputDropdown;
import io.getpivot.api.ApiCallback;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Account page of the Me tab: saved addresses, beauty-profile completion, linked social accounts, find a store, shade scans. */
@RunWith(AppRunner.class)
public class AccountTest {

    @Before
    public void freshStart() {
        Me.freshStart();
    }

    @Test
    public void addAnAddressAndEditIt() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        // A new account has no saved addresses, so the empty view shows before the first one is
        // added.
        assertNotNull(Start.view(main, "emptyAddressesView"));
        addAddress(main, "1 Elm St");
        // The pager's adapter count is the number of saved addresses.
        assertEquals(1, pager(main).getAdapter().getCount());

        // The edit button opens a form with the same field ids as the add form, and only the
        // street is changed.
        Start.tap(page(main, "1 Elm St").findViewById(R.id.edit));
        Activity form = Me.next(main);
        Me.type(Start.view(form, "streetAddressText"), "2 Oak Ave");
        save(main, form);
        // Saving an edit must replace the address, not add one: the pager still has one page, and
        // the customer still has one address.
        assertEquals(1, pager(main).getAdapter().getCount());
        assertNotNull(page(main, "2 Oak Ave"));
        assertEquals(1, App.Companion.getCurrentCustomer().getCustomerAddresses().size());
    }

    @Test
    public void makeAnotherAddressTheDefaultAndDeleteTheFirst() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        addAddress(main, "1 Elm St");
        addAddress(main, "3 Pine Rd");
        assertEquals(2, pager(main).getAdapter().getCount());
        TextView second = page(main, "3 Pine Rd").findViewById(R.id.labelDefault);
        // A second address is not the default, so its label offers to make it one.
        assertEquals(main.getString(R.string.profile_account_address_set_default_label), second.getText().toString());

        // Tapping the label moves the default: the tapped page then reads as default and the first
        // page offers set-default again, so one address at a time is the default.
        Start.tap(second);
        assertEquals(main.getString(R.string.profile_account_address_default_label),
                ((TextView) page(main, "3 Pine Rd").findViewById(R.id.labelDefault)).getText().toString());
        assertEquals(main.getString(R.string.profile_account_address_set_default_label),
                ((TextView) page(main, "1 Elm St").findViewById(R.id.labelDefault)).getText().toString());

        Start.tap(page(main, "1 Elm St").findViewById(R.id.delete));
        // Delete asks in an AlertDialog, and its positive button confirms.
        Start.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(1, pager(main).getAdapter().getCount());
        assertNotNull(page(main, "3 Pine Rd"));
    }

    @Test
    public void deletingAnAddressAlreadyGoneShowsTheCodesMessage() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        addAddress(main, "1 Elm St");
        String customer = App.Companion.getCurrentCustomer().getCustomerId();
        // Removes the address on the server through the API, behind the app's back, so the page
        // still shows it.
        NyxDemandware.INSTANCE.getApi().deleteCustomerAddress(customer, // as from another phone
                App.Companion.getCurrentCustomer().getCustomerAddresses().get(0).getAddressId(), new ApiCallback<Void>() {
                    @Override
                    public void onResponse(Void nothing) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throw new AssertionError(throwable);
                    }
                });
        // Lets the delete call's callback run before the page is used.
        Start.settle();

        Start.tap(page(main, "1 Elm St").findViewById(R.id.delete));
        Start.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // The failed delete shows the address-deleting-failed text as a toast, and the page ends
        // on the empty view, matching the server.
        assertEquals(main.getString(R.string.profile_account_address_deleting_failed), ShadowToast.getTextOfLatestToast());
        assertNotNull(Start.view(main, "emptyAddressesView"));
    }

    @Test
    public void theBeautyProfileCompletionCountsTheAnswers() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        ProgressBar completion = (ProgressBar) Start.view(main, "beautyProfileProgress");
        // A new account has answered no beauty profile question, so completion starts at 0.
        assertEquals(0, completion.getProgress());

        Start.tap(Start.view(main, "editBeautyProfile"));
        Activity profile = Me.next(main);
        View cards = Start.view(profile, "stackView"); // the first question's answers: swiping one right picks it
        // The finger moves right by the card stack's full width within the gesture, which is the
        // swipe that picks an answer.
        Me.touch(cards, cards.getWidth(), 0);
        Start.tap(Start.view(profile, "floatingCloseButton"));
        // The profile screen was opened through Me.next, so its result goes back to the main
        // screen as a finished activity's would.
        Me.returnTo(main, profile);
        assertEquals(25, completion.getProgress()); // one answer of the four questions
        // The label is built from the same format string with the same number, so it must read 25
        // as well.
        assertEquals(main.getString(R.string.profile_account_beauty_profile_completion_format, 25),
                ((TextView) Start.view(main, "beautyProfileCompletion")).getText().toString());
    }

    @Test
    public void linkASocialAccountAndUnlinkIt() throws Exception {
        Me.signUpFresh();
        Activity main = Me.meTab("account");
        CheckableImageView facebook = (CheckableImageView) Start.view(main, "facebookButton");
        // The Facebook button's check state follows the loyalty customer's identities.
        assertFalse(facebook.isChecked());

        // A first tap links a facebook identity and checks the button, and a second tap removes
        // both.
        Start.tap(facebook);
        assertTrue(linked("facebook"));
        assertTrue(facebook.isChecked());
        Start.tap(facebook);
        assertFalse(linked("facebook"));
        assertFalse(facebook.isChecked());
    }

    @Test
    public void findAStore() throws Exception {
        Me.signInJane();
        // Only the screen the button opens is checked, by its class's simple name.
        assertEquals("StoreLocatorActivity", Me.fromAccount("findStoreButton").getClass().getSimpleName());
    }

    /** A saved shade scan opens the shade it picked (the ST-09 scan's Espresso foundation). */
    @Test
    public void aSavedScanOpensItsSuggestedProduct() throws Exception {
        Me.signInJane();
        assertEquals("Espresso", ((TextView) Start.view(Me.fromAccount("shadeLayout"), "colorNameText")).getText().toString());
    }

    /** Taps "add new address", fills the form with this street and saves it. */
    private static void addAddress(Activity main, String street) throws Exception {
        // Every field the form needs is filled before the save.
        Start.tap(Start.view(main, "addAddress"));
        Activity form = Me.next(main);
        Me.type(Start.view(form, "firstNameText"), "Ann");
        Me.type(Start.view(form, "lastNameText"), "Lee");
        Me.type(Start.view(form, "streetAddressText"), street);
        Me.type(Start.view(form, "cityText"), "Columbus");
        Me.type(Start.view(form, "zipOrPostalCodeText"), "43215");
        Me.type(Start.view(form, "phoneNumberText"), "5185550100");
        ((TextInputDropdown) Start.view(form, "stateOrProvinceText")).setSelectedItem(
                Arrays.asList(form.getResources().getStringArray(R.array.us_state_codes)).indexOf("OH"));
        save(main, form);
    }

    private static void save(Activity main, Activity form) throws Exception {
        Start.tap(Start.view(form, "saveAddress"));
        // The save waits on the server, so the form finishes only after its answer; Start.until
        // settles the app until then, for at most about a minute.
        Start.until(form::isFinishing);
        // The form's result code and data go back to the main screen under the request code that
        // Me.next kept, as a real return would.
        Me.returnTo(main, form);
    }

    private static ViewPager pager(Activity main) {
        return (ViewPager) Start.view(main, "addressesPager");
    }

    /** The address page showing this street. */
    private static View page(Activity main, String street) {
        ViewPager pager = pager(main);
        // Only pages the pager has built as child views are searched, and a street with no
        // matching page fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.streetAddress)).getText().toString().contains(street)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("No address page for " + street);
    }

    private static boolean linked(String vendor) {
        // Reads the loyalty customer's stored identities rather than the button, so it checks the
        // link the app kept.
        return App.Companion.getCurrentLoyaltyCustomer().getIdentities().stream().anyMatch(i -> vendor.equals(i.getVendor()));
    }
}
