/*
 * Drives the sign-in and sign-up screens end to end and judges each outcome by App.Companion's
 * current customer, whose auth type reads "registered" after a successful sign-in and "guest"
 * after a refused one. Each test opens a sign-in screen with query flags that choose its mode: the
 * sign-up tab first, a continue-as-guest button, reauthentication, or a link to open afterwards.
 * It then acts on views found by id. The assertions check toasts, input errors, dialogs, whether
 * the screen is finishing and which activity is started next.
 */
package com.quatato.nyx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import com.google.android.gms.auth.api.credentials.Credential;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.signinsignup.dialog.UserInfoDialogFragment;
import com.quatato.nyx.feature.signinsignup.fragment.SignUpFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class SignInTest {

    @Before
    public void freshStart() {
        Me.freshStart();
    }

    @Test
    public void signInShowsTheProfile() throws Exception {
        Activity signIn = Me.signInScreen("");
        Me.signIn(signIn, "jane@example.com", "Password1");
        // A successful sign-in finishes the screen; the refused cases below assert that it stays
        // open.
        assertTrue(signIn.isFinishing());
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());

        // The greeting on the account tab opened afterwards contains the first name, so the
        // signed-in profile reached the main screen.
        Activity main = Me.meTab("account");
        assertTrue(((android.widget.TextView) Start.view(main, "greeting")).getText().toString().contains("Jane"));
    }

    @Test
    public void aWrongPasswordShowsTheCodesMessage() throws Exception {
        Activity signIn = Me.signInScreen("");
        Me.signIn(signIn, "jane@example.com", "Wrong1234");
        assertFalse(signIn.isFinishing());
        // The toast is compared with the app's own string resource, so the test follows whatever
        // wording the resource holds.
        assertEquals(signIn.getString(R.string.login_could_not_sign_in), ShadowToast.getTextOfLatestToast());
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
    }

    /**
     * Without Play services the saved-credential request finds nothing; the system's answer to the resolution the
     * screen asks for (request 88) is an activity result carrying the chosen credential, handed here as it would be.
     */
    @Test
    public void aSavedCredentialSignsInWithoutTheForm() throws Exception {
        Activity signIn = Me.signInScreen("");
        // callOnActivityResult delivers a result straight to the activity, the way the system
        // answers the credential picker.
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.shadow.api.Shadow.extract(signIn);
        // First credential: an account-type credential with no password, which must not sign in;
        // the could-not-sign-in toast appears and the customer stays a guest.
        shadow.callOnActivityResult(88, Activity.RESULT_OK, new android.content.Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("jane@example.com").setAccountType("https://accounts.google.com").build()));
        Start.settle();
        assertEquals(signIn.getString(R.string.login_could_not_sign_in), ShadowToast.getTextOfLatestToast());
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());

        // The second credential carries a password and arrives under the same request code; this
        // one signs in and finishes the screen under that email.
        shadow.callOnActivityResult(88, Activity.RESULT_OK, new android.content.Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("jane@example.com").setPassword("Password1").build()));
        Start.settle();
        Me.declineFingerprint();
        assertTrue(signIn.isFinishing());
        assertEquals("jane@example.com", App.Companion.getCurrentCustomer().getEmail());
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());
    }

    @Test
    public void createAnAccount() throws Exception {
        // The returned email is compared with the current customer's, so the account created is
        // the one now signed in.
        String email = Me.signUpFresh();
        assertEquals(email, App.Companion.getCurrentCustomer().getEmail());
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());
    }

    @Test
    public void theServersSignUpFaultsShowTheCodesMessages() throws Exception {
        Activity signUp = Me.signInScreen("?open-to-sign-up=true");
        // Each row is email, password and expected toast: an address the server already holds, one
        // with no top-level domain, and a letters-only password.
        String[][] cases = {
                {"jane@example.com", "Secret123", signUp.getString(R.string.create_account_error_login_already_in_use)},
                {"jane@example", "Secret123", signUp.getString(R.string.create_account_error_invalid_email)},
                {Me.fresh(), "onlyletters", signUp.getString(R.string.create_account_error_invalid_password)},
        };
        // One screen serves all three rows, and it must not finish after any of them.
        for (String[] c : cases) {
            Me.fillSignUp(signUp, c[0], c[1]);
            Start.tap(Me.in(signUp, SignUpFragment.class, "signUpButton"));
            // The row's email is the assertion message, so a failure names the row that broke.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(signUp.isFinishing());
        }
    }

    @Test
    public void theFormsOwnRulesStopASignUp() throws Exception {
        Activity signUp = Me.signInScreen("?open-to-sign-up=true");
        // "short1" has six characters and trips the form's length rule; the error lands on the
        // password layout.
        Me.fillSignUp(signUp, Me.fresh(), "short1");
        Start.tap(Me.in(signUp, SignUpFragment.class, "signUpButton"));
        assertEquals(signUp.getString(R.string.create_account_password_invalid_length),
                ((TextInputLayout) Me.in(signUp, SignUpFragment.class, "passwordTextInputLayout")).getError().toString());
        // With a valid password, a confirmation that differs by one character trips the match rule
        // on the confirmation layout instead.
        Me.type(Me.in(signUp, SignUpFragment.class, "passwordEditText"), "Secret123");
        Me.type(Me.in(signUp, SignUpFragment.class, "confirmPasswordEditText"), "Secret124");
        Start.tap(Me.in(signUp, SignUpFragment.class, "signUpButton"));
        assertEquals(signUp.getString(R.string.create_account_passwords_do_not_match),
                ((TextInputLayout) Me.in(signUp, SignUpFragment.class, "confirmPasswordTextInputLayout")).getError().toString());
        // After both refusals the customer is still a guest.
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
    }

    @Test
    public void resetAPassword() throws Exception {
        Activity signIn = Me.signInScreen("");
        Me.type(Start.view(signIn, "usernameEditText"), "jane@example");
        Start.tap(Start.view(signIn, "forgotPasswordButton"));
        // The forgot-password button opens an AlertDialog; its positive button is kept and tapped
        // twice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View reset = ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        // Tapped before anything is typed into the dialog, the button leaves the invalid-email
        // error on the dialog's layout.
        Start.tap(reset);
        TextInputLayout layout = dialog.findViewById(R.id.emailTextInputLayout);
        assertEquals(signIn.getString(R.string.login_email_invalid_on_reset_password), layout.getError().toString());

        // With a well-formed address, the second tap shows the recovery toast and closes the
        // dialog.
        Me.type(dialog.findViewById(R.id.emailEditText), "jane@example.com");
        Start.tap(reset);
        assertEquals(signIn.getString(R.string.login_email_sent_for_recovery), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void socialSignInAsksForWhatTheProviderWithholds() throws Exception {
        Activity signIn = Me.signInScreen("");
        Start.tap(Start.view(signIn, "buttonFacebook"));
        // The Facebook button leads to a UserInfoDialogFragment whose dialog asks for the details
        // the provider did not give.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((android.support.v4.app.FragmentActivity) signIn).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoDialogFragment).findFirst().orElse(null));
        // Each child of the container holds one field with id editText; the first child's field
        // gets the empty error.
        android.view.ViewGroup inputs = dialog.findViewById(R.id.container);
        Start.tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing()); // an empty field keeps the form open, with its error
        assertEquals(signIn.getString(R.string.error_empty),
                ((android.widget.EditText) inputs.getChildAt(0).findViewById(R.id.editText)).getError().toString());
        // values has three entries matched to children by index, so the loop relies on the
        // container holding at most three fields. Once they are filled, the positive button closes
        // the dialog and the typed email becomes the registered customer's.
        String[] values = {"jane@example.com", "Jane", "Doe"};
        for (int i = 0; i < inputs.getChildCount(); i++) {
            Me.type(inputs.getChildAt(i).findViewById(R.id.editText), values[i]);
        }
        Start.tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        Me.declineFingerprint();
        assertTrue(signIn.isFinishing());
        assertEquals("jane@example.com", App.Companion.getCurrentCustomer().getEmail());
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());
    }

    @Test
    public void aGuestMayGoOnWithoutSigningIn() throws Exception {
        // The show-continue-as-guest flag adds the guest button; tapping it finishes the screen
        // and leaves the customer a guest.
        Activity signIn = Me.signInScreen("?show-continue-as-guest=true");
        Start.tap(Start.view(signIn, "continueAsGuestButton"));
        Me.declineFingerprint();
        assertTrue(signIn.isFinishing());
        assertEquals("guest", App.Companion.getCurrentCustomer().getAuthType());
        // A screen opened without the flag has no such button, so the flag alone decides whether
        // it appears.
        assertNull(Start.view(Me.signInScreen(""), "continueAsGuestButton"));
    }

    @Test
    public void reauthenticationShowsOnlyTheSignInPage() throws Exception {
        // In reauthentication mode there is no tab strip, a hint view is shown, and the pager's
        // adapter holds a single page.
        Activity signIn = Me.signInScreen("?is-for-reauth=true");
        assertNull(Start.view(signIn, "tabLayout"));
        assertNotNull(Start.view(signIn, "reauthHintTextView"));
        assertEquals(1, ((android.support.v4.view.ViewPager) Start.view(signIn, "viewPager")).getAdapter().getCount());
    }

    /** The bag's return link opens checkout once signed in. */
    @Test
    public void aSignInOpensTheLinkItWasGivenForAfterwards() throws Exception {
        // The return link is Uri-encoded so its scheme and slashes survive as one query value;
        // after sign-in, the next activity started is CheckoutActivity.
        Activity signIn = Me.signInScreen("?action-on-login-success=" + android.net.Uri.encode("nyx://checkout"));
        Me.signIn(signIn, "jane@example.com", "Password1");
        assertEquals("CheckoutActivity", Me.next(signIn).getClass().getSimpleName());
    }

    /** A guest's Vault entry in the menu asks to sign in, and signing in opens the vault. */
    @Test
    public void signingInFromTheVaultEntryOpensTheVault() throws Exception {
        Activity main = Start.launch(Start.intent(null, null));
        Start.tap(Start.view(main, "navigation_more"));
        ((android.support.design.widget.NavigationView) Start.view(main, "menu")).getMenu().performIdentifierAction(R.id.vault, 0);
        // The menu action's work is run before reading the activity it started, which is the
        // sign-in screen.
        Start.settle();
        Activity signIn = Me.next(main);
        Me.signIn(signIn, "jane@example.com", "Password1");
        Activity vault = Me.next(signIn);
        // After sign-in the vault opens on its first pager page.
        assertEquals(0, ((android.support.v4.view.ViewPager) Start.view(vault, "viewPager")).getCurrentItem());
    }
}
