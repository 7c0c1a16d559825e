// Stand-in for the Localytics SDK's InAppDialogFragment (com.localytics.android): the in-app message
// dialog type; this stand-in never shows one.
package com.localytics.android;

import android.app.DialogFragment;

public class InAppDialogFragment extends DialogFragment {
}
