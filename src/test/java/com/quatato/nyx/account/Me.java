package com.quatato.nyx.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.quatato.nyx.Start;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the account tests share: the app's start, the Me tab, the sign-in form. */
class Me {

    /** Starts the app and taps the Me tab; returns the main screen. */
    static Activity tapMeTab() throws Exception {
        Activity main = Start.launch(Start.intent(null, null));
        Start.tap(Start.view(main, "navigation_profile"));
        return main;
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

    static String fresh() {
        return "me" + System.nanoTime() + "@example.com";
    }
}
