package com.quatato.nyx.feature.signinsignup.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.util.Patterns
import android.view.View
import android.widget.Toast

import com.quatato.nyx.feature.base.BaseResources.Strings
import com.quatato.nyx.feature.base.fragment.ProgressDialogFragment
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources.IdResources

/**
 * Asks for the email to send a password reset email to.
 */
class PasswordResetDialogFragment : ProgressDialogFragment(SignInSignUpResources.LayoutResources.fragment_reset_password) {

    /**
     * The callback to notify the [PasswordResetDialogFragment]'s parent that a password reset
     * email was requested.
     */
    private lateinit var callback: OnResetPasswordListener

    /**
     * The callback to notify the [PasswordResetDialogFragment]'s parent that a password reset
     * action was requested.
     */
    interface OnResetPasswordListener {

        /**
         * Tells the parent to send a password reset email with the given [email].
         */
        fun onResetRequested(email: String)

        /**
         * Called when the dialog is dismissed.
         */
        fun showFingerprintAuth()
    }

    private lateinit var rootView: View

    companion object {

        /**
         * Factory method to create a [PasswordResetDialogFragment].
         */
        fun newInstance(email: String) = PasswordResetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(emailArgumentKey, email)
            }
        }

        /**
         * The argument key for a String representing the current value of the email. Used by
         * [setArguments].
         */
        private val emailArgumentKey: String = "email"

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated before the dialog is built; showProgress, hideProgress and onClickReset use it
        // and fail if called before onCreateDialog.
        rootView = View.inflate(context, layoutResourceId, null)
        return AlertDialog.Builder(context!!)
                .setTitle(Strings.login_dialog_title_reset_password)
                .setView(rootView)
                .setPositiveButton(Strings.button_reset, null /* prevent closing the dialog */)
                .setNegativeButton(Strings.button_cancel, null)
                .create()
                .apply {
                    // The positive button only exists once the dialog is shown, so the click
                    // handler is attached here; it replaces the default listener that would
                    // dismiss the dialog.
                    setOnShowListener {
                        getButton(AlertDialog.BUTTON_POSITIVE).onClickWithCooldown(this@PasswordResetDialogFragment::onClickReset)
                    }
                }
                .also { dialog ->
                    if (savedInstanceState == null) {
                        // Prefilled only on first creation, so text restored from saved state is
                        // not overwritten.
                        rootView.findViewById<TextInputEditText>(IdResources.emailEditText).setText(arguments?.getString(emailArgumentKey))
                        rootView.findViewById<TextInputEditText>(IdResources.emailEditText).apply {
                            setSelection(length()) // move the cursor to the end
                        }
                    }
                    // Non-local return from onCreateDialog, allowed because also is inline.
                    return dialog
                }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener; any other host fails at attach time
        // instead of at the first callback.
        callback = activity as? OnResetPasswordListener
                ?: throw ClassCastException(activity.toString() + " must implement OnResetPasswordListener")
    }

    /**
     * Notifies the [callback] that the dialog was dismissed.
     */
    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        // Runs on every dismissal, including cancel.
        callback.showFingerprintAuth()
    }

    /**
     * Shows the progress and disables the email edit text.
     */
    override fun showProgress() {
        super.showProgress()
        rootView.findViewById<TextInputEditText>(IdResources.emailEditText).isEnabled = false
    }

    /**
     * Hides the progress and re-enables the email edit text.
     */
    override fun hideProgress() {
        super.hideProgress()
        rootView.findViewById<TextInputEditText>(IdResources.emailEditText).isEnabled = true
    }

    /**
     * Checks the email for validity, and then calls the [callback] with the email.
     */
    private fun onClickReset() {
        when {
            // Null text counts as blank, so the format check below never sees null.
            rootView.findViewById<TextInputEditText>(IdResources.emailEditText).text?.isBlank() ?: true -> {
                Toast.makeText(activity,
                        Strings.login_email_empty_on_reset_password,
                        Toast.LENGTH_LONG)
                        .show()
            }
            // An empty field gets a toast, while a malformed address is shown as an error on the
            // field itself.
            !Patterns.EMAIL_ADDRESS.matcher(
                    rootView.findViewById<TextInputEditText>(IdResources.emailEditText).text).matches() -> {
                rootView.findViewById<TextInputLayout>(IdResources.emailTextInputLayout).error = getString(Strings.login_email_invalid_on_reset_password)
            }
            else -> {
                // This handler does not dismiss the dialog.
                callback.onResetRequested(rootView.findViewById<TextInputEditText>(IdResources.emailEditText).text.toString())
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
