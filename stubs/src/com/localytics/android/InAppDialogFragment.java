// Stand-in for the Localytics SDK's InAppDialogFragment (com.localytics.android): the in-app message dialog, whose
// message shows in a WebView.
package com.localytics.android;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;

public class InAppDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new WebView(getActivity()));
        return dialog;
    }
}
