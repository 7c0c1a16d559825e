package com.quatato.nyx.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.signinsignup.fragment.SignUpFragment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the sign-in screen and the Me tab reached by their links, the sign-in form. */
class Me {

    /** Opens the sign-in screen by its link, as the Me tab does for a guest. */
    static Activity signInScreen(String query) throws Exception {
        return Start.launch(Start.intent("https://www.quatato.com/signinsignup" + query, null));
    }

    /** Opens the main screen on the route of this link (account, vault, purchases), as Navigator's tab links do. */
    static Activity meTab(String route) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.quatato.com/" + route))
                .setClassName("com.quatato.nyx", "com.quatato.nyx.feature.homefeed.activity.MainActivity");
        return Start.launch(link);
    }

    /** Signs Jane (the seeded customer) in by the sign-in link. */
    static void signInJane() throws Exception {
        Activity signIn = signInScreen("");
        signIn(signIn, "jane@example.com", "Password1");
    }

    /**
     * The app keeps the signed-in customer in static fields, which outlive a test in the same JVM: each test starts
     * as a phone without a saved customer does, so the boot gate signs in a fresh guest.
     */
    static void freshStart() {
        com.quatato.nyx.feature.base.App.Companion.setCurrentCustomer(null);
    }

    /** The activity the given one started last, run to its settled state. */
    static Activity next(Activity from) throws Exception {
        Intent next = ((ShadowActivity) Shadow.extract(from)).getNextStartedActivity();
        return Start.launch(next);
    }

    /** A view inside the first fragment of this type shown by the activity. */
    static View in(Activity activity, Class<?> fragmentType, String idName) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragmentType.isInstance(f)) {
                return f.getView().findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            }
        }
        return null;
    }

    /** Taps as a user would, a moment after the last tap (the app ignores taps that follow each other closely). */
    static void tap(View view) throws Exception {
        Thread.sleep(800);
        Start.tap(view);
    }

    static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** Signs in on the sign-in screen and declines the fingerprint offer that follows a success. */
    static void signIn(Activity signIn, String email, String password) throws Exception {
        type(Start.view(signIn, "usernameEditText"), email);
        type(Start.view(signIn, "passwordEditText"), password);
        tap(Start.view(signIn, "signInButton"));
        declineFingerprint();
    }

    static void declineFingerprint() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
            tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE));
        }
    }

    /** Fills the sign-up form with a name and these credentials. */
    static void fillSignUp(Activity signUp, String email, String password) {
        type(in(signUp, SignUpFragment.class, "firstNameEditText"), "Ann");
        type(in(signUp, SignUpFragment.class, "lastNameEditText"), "Lee");
        type(in(signUp, SignUpFragment.class, "emailEditText"), email);
        type(in(signUp, SignUpFragment.class, "passwordEditText"), password);
        type(in(signUp, SignUpFragment.class, "confirmPasswordEditText"), password);
    }

    /** Creates a new account on the sign-up screen (password Secret123) and returns its email; it is then signed in. */
    static String signUpFresh() throws Exception {
        Activity signUp = signInScreen("?open-to-sign-up=true");
        String email = fresh();
        fillSignUp(signUp, email, "Secret123");
        tap(in(signUp, SignUpFragment.class, "signUpButton"));
        declineFingerprint();
        return email;
    }

    static String fresh() {
        return "me" + System.nanoTime() + "@example.com";
    }
}
