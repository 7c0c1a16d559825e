package com.quatato.nyx.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.signinsignup.fragment.SignUpFragment;
import java.time.Duration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the sign-in screen and the Me tab reached by their links, the sign-in form. */
public class Me {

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

    /** Taps the view with this id on the Account page and returns the screen it opens, settled. */
    static Activity fromAccount(String idName) throws Exception {
        Activity main = meTab("account");
        Start.tap(Start.view(main, idName));
        return next(main);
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

    private static int requestCode;

    /** The activity the given one started last, run to its settled state. */
    static Activity next(Activity from) throws Exception {
        ShadowActivity shadow = Shadow.extract(from);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        requestCode = forResult == null ? -1 : forResult.requestCode;
        return Start.launch(shadow.getNextStartedActivity());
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

    /** Hands the result screen opened last by {@link #next} finished with back to the screen that started it for it. */
    static void returnTo(Activity from, Activity finished) throws Exception {
        ShadowActivity shadow = Shadow.extract(finished);
        ((ShadowActivity) Shadow.extract(from)).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        Start.settle();
    }

    /** A finger put down on the view, moved slowly by (dx, dy) and lifted (no move is a tap), and what it started run. */
    static void touch(View view, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (dx != 0 || dy != 0 ? 1000 : 50), MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        animations();
    }

    /** Lets the animations started run to their end. */
    static void animations() throws Exception {
        Start.advance(Duration.ofSeconds(2));
    }

    static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** Signs in on the sign-in screen and declines the fingerprint offer that follows a success. */
    static void signIn(Activity signIn, String email, String password) throws Exception {
        type(Start.view(signIn, "usernameEditText"), email);
        type(Start.view(signIn, "passwordEditText"), password);
        Start.tap(Start.view(signIn, "signInButton"));
        declineFingerprint();
    }

    static void declineFingerprint() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
            Start.tap(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE));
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
    public static String signUpFresh() throws Exception {
        Activity signUp = signInScreen("?open-to-sign-up=true");
        String email = fresh();
        fillSignUp(signUp, email, "Secret123");
        Start.tap(in(signUp, SignUpFragment.class, "signUpButton"));
        declineFingerprint();
        return email;
    }

    static String fresh() {
        return "me" + System.nanoTime() + "@example.com";
    }
}
