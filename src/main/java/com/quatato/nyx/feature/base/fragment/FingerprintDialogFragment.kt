/*
 * Shows a fingerprint prompt whose icon and status line follow callbacks from an attached
 * FingerprintBehavior. It starts with a hint; an error reverts to the hint after a delay, and
 * success runs the success callback and dismisses. The fragment acts as its behavior's callback,
 * starts and stops listening on resume and pause, and unhooks itself on destroy. Delayed status
 * changes all go through one Handler. pendingAction tracks the newest of them so it can be posted
 * again after a pause, and dismissed with lastErrorTime stops stale hint restores.
 */
package com.quatato.nyx.feature.base.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.FingerprintBehavior

class FingerprintDialogFragment : AppCompatDialogFragment(), FingerprintBehavior.Callback {

    private val handler = Handler()
    private var statusView: TextView? = null
    private var iconView: ImageView? = null
    private var behavior: FingerprintBehavior? = null
    private var dismissed = false
    private var lastErrorTime = 0L
    private var pendingAction: Runnable? = null
    private var successAction: (() -> Unit)? = null
    private var usePasswordAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null
    // Shows the hint again unless the dialog is gone or a newer error came in meanwhile
    private val retryHintAction = {
        if (!dismissed && SystemClock.uptimeMillis() - lastErrorTime >= 1000) {
            // Worked example: an error at 0 ms posts this for 1000 ms. A second error at 600 ms
            // moves lastErrorTime, so the first run sees 400 ms and skips, and the second run at
            // 1600 ms sees 1000 ms and restores the hint.
            context?.also { showHint(it) }
            lastErrorTime = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance, its callbacks and the attached behavior across configuration
        // changes, since none of them are saved in a Bundle.
        retainInstance = true
    }

    /**
     * Links the dialog and the behavior both ways. It must happen before onResume for listening to
     * start.
     */
    fun attachBehavior(fingerprintBehavior: FingerprintBehavior) = apply {
        behavior = fingerprintBehavior
        fingerprintBehavior.callback = this
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = context!!
        val builder = AlertDialog.Builder(context)
        val contentView = LayoutInflater.from(builder.context).inflate(R.layout.dialog_fingerprint, null)
        statusView = contentView.findViewById(R.id.status) as TextView
        iconView = contentView.findViewById(R.id.icon) as ImageView
        builder.setView(contentView)
        builder.setNegativeButton(R.string.fingerprint_use_password) { _, _ -> cancelPending(); usePasswordAction?.invoke() }
        builder.setPositiveButton(R.string.button_cancel) { _, _ -> cancelPending(); cancelAction?.invoke() }
        // Button clicks close the dialog without calling dismiss(), so the button listeners set
        // the flag and drop pending callbacks themselves.
        // Back or an outside touch closes the dialog without running cancelAction.
        builder.setOnCancelListener { dismiss() }
        showHint(builder.context)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        Analytics.trackScreenViewForCheckout(context!!, "Fingerprint Authentication")
    }

    override fun onResume() {
        super.onResume()
        behavior?.startListening()
        // onPause removed every posted runnable, so the newest pending status change is posted
        // again here with the full delay.
        pendingAction?.let { handler.postDelayed(it, DELAY_BACK_TO_HINT) }
    }

    override fun onPause() {
        behavior?.stopListening()
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun dismiss() {
        super.dismiss()
        dismissed = true
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        cancelPending()
    }

    private fun cancelPending() {
        // Setting dismissed stops a retry hint from redrawing, and clearing pendingAction stops
        // onResume from posting it again.
        dismissed = true
        handler.removeCallbacksAndMessages(null)
        pendingAction = null
    }

    override fun onAuthenticated() {
        context?.also { showSuccess(it) }
    }

    override fun onError(error: CharSequence) {
        context?.also { showError(it, error, true) }
    }

    override fun onUnrecoverableError(error: CharSequence) {
        context?.also { showError(it, error, false) }
    }

    // Updates icon and status text; runs the optional action after a short delay
    private fun showStatus(context: Context,
                           text: CharSequence,
                           @DrawableRes
                           drawableRes: Int, @ColorRes colorRes: Int, dismissAction: (() -> Unit)? = null) {
        iconView?.setImageResource(drawableRes)
        statusView?.text = text
        statusView?.setTextColor(ContextCompat.getColor(context, colorRes))
        dismissAction?.let {
            val runnable = object : Runnable {
                override fun run() {
                    // Only the newest action is cleared here, so an older runnable still in the
                    // queue cannot wipe a newer one that onResume would need to post again.
                    if (pendingAction === this) pendingAction = null
                    it()
                }
            }
            pendingAction = runnable
            handler.postDelayed(runnable, DELAY_BACK_TO_HINT)
        }
    }

    private fun showHint(context: Context) {
        showStatus(context, getText(R.string.fingerprint_hint), R.drawable.ic_fingerprint, R.color.text_grey)
    }

    private fun showError(context: Context, text: CharSequence, retry: Boolean) {
        lastErrorTime = SystemClock.uptimeMillis()
        // Recoverable errors schedule the hint restore, while unrecoverable ones leave the error
        // on screen.
        showStatus(context, text, R.drawable.ic_error_outline, R.color.text_error, if (retry) retryHintAction else null)
    }

    private fun showSuccess(context: Context) {
        // Success stays visible for DELAY_BACK_TO_HINT milliseconds, then the caller's callback
        // runs and the dialog closes.
        showStatus(context, getText(R.string.success_label), R.drawable.ic_done_outline, R.color.text_success, {
            successAction?.invoke()
            dismiss()
        })
    }

    fun onSuccess(action: () -> Unit): FingerprintDialogFragment {
        successAction = action
        return this
    }

    fun onUsePassword(action: () -> Unit): FingerprintDialogFragment {
        usePasswordAction = action
        return this
    }

    fun onCancel(action: () -> Unit): FingerprintDialogFragment {
        cancelAction = action
        return this
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, FingerprintDialogFragment::class.java.simpleName)
    }

    override fun onDestroy() {
        behavior?.stopListening()
        // Clears the behavior's reference back to this fragment so later callbacks no longer reach
        // it.
        behavior?.callback = null
        behavior = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val DELAY_BACK_TO_HINT = 1000L

        fun newInstance() = FingerprintDialogFragment()
    }
}
