/*
 * Shows a sign-in form, checks that the username and password fields are filled in, and passes the
 * values or a social sign-in choice to the hosting context through SignInListener. The host is
 * cast to that listener in onAttach, so every click handler relies on onAttach having run first.
 * The username field is prefilled from App.currentCustomer and may be locked. The
 * continue-as-guest button appears only when the argument set by newInstance and the customer's
 * guest status agree.
 */
package com.quatato.nyx.feature.signinsignup.fragment

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.fragment.BaseFragment
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.signinsignup.SignInSignUpResources
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.sdk21.coroutines.onEditorAction
import timber.log.Timber

/**
 * Captures the username and password then hands them to the hosting listener.
 */
class SignInFragment : BaseFragment<ViewModel>(SignInSignUpResources.LayoutResources.fragment_sign_in) {

    /**
     * Implemented by the hosting context, which onAttach casts to this type.
     */
    interface SignInListener {

        fun signIn(username: String, password: String)
        fun requestPasswordResetFor(email: String)
        fun isAppReady()
        fun socialSignIn(social: String)
    }

    /**
     * Set in onAttach; because it is lateinit, reading it before then throws.
     */
    private lateinit var callback: SignInListener

    private val shouldShowContinueAsGuest by lazy {
        // Falls back to false when the fragment has no arguments or the key is missing.
        arguments?.run { getBoolean(ARGUMENT_KEY_SHOW_CONTINUE_AS_GUEST, false) } ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keyboard action on the password field runs the same checks and sign-in as the
        // sign-in button.
        view.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.passwordEditText).onEditorAction { _, _, _ -> onClickSignIn() }
        view.findViewById<Button>(SignInSignUpResources.IdResources.signInButton).onClickWithCooldown(::onClickSignIn)
        view.findViewById<Button>(SignInSignUpResources.IdResources.forgotPasswordButton).onClickWithCooldown(::onClickForgotPassword)

        try {
            // If the font resource cannot be found, the error is logged and the layout keeps its
            // default typeface.
            view.findViewById<TextInputLayout>(SignInSignUpResources.IdResources.passwordTextInputLayout).typeface = ResourcesCompat.getFont(context!!, BaseResources.FontResources.roboto_condensed_regular)
        } catch (exception: Resources.NotFoundException) {
            Timber.e(exception)
        }

        val usernameEditText = view.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.usernameEditText)
        usernameEditText.setText(App.currentCustomer?.email)
        // A registered customer with a non-blank email gets a read-only username field, styled
        // like normal text, with its underline tint cleared. A guest, or a blank email, leaves the
        // field editable.
        if (App.currentCustomer?.authType == "registered" && App.currentCustomer?.email.isNullOrBlank().not()) {
            usernameEditText.isEnabled = false
            usernameEditText.textColorResource = BaseResources.ColorResources.text_primary
            ViewCompat.setBackgroundTintList(usernameEditText, ColorStateList.valueOf(Color.TRANSPARENT))
        }

        // Visible only when newInstance was given true and the current customer is a guest; for
        // example, true with a registered customer still hides it.
        view.findViewById<Button>(SignInSignUpResources.IdResources.continueAsGuestButton).visibility = (shouldShowContinueAsGuest && App.currentCustomer?.authType == "guest").asVisibleWhenTrue()

        // Each social button passes a fixed provider name to the host.
        view.findViewById<Button>(SignInSignUpResources.IdResources.buttonFacebook).onClickWithCooldown { _: View? ->
            callback.socialSignIn("facebook")
        }
        view.findViewById<Button>(SignInSignUpResources.IdResources.buttonInstagram).onClickWithCooldown { _: View? ->
            callback.socialSignIn("instagram")
        }
        view.findViewById<Button>(SignInSignUpResources.IdResources.buttonTwitter).onClickWithCooldown { _: View? ->
            callback.socialSignIn("twitter")
        }
        view.findViewById<Button>(SignInSignUpResources.IdResources.continueAsGuestButton).onClickWithCooldown { _: View? -> callback.isAppReady() }
    }

    override fun onScreenView() = Analytics.trackScreenView(context!!, "Sign In")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement SignInListener makes attachment fail with a
            // ClassCastException naming that context.
            callback = context as SignInListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnLoginRequestedListener")
        }
    }

    private fun onClickSignIn() {
        view?.let {
            // The return exits onClickSignIn itself because let is inline, so the host is called
            // only when both fields are non-empty. The username is checked first, so at most one
            // snackbar shows per click.
            if (TextUtils.isEmpty(it.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.usernameEditText).text)) {
                Snackbar.make(it, BaseResources.Strings.login_username_empty_on_sign_in, Snackbar.LENGTH_LONG).show()
                return
            } else if (TextUtils.isEmpty(it.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.passwordEditText).text)) {
                Snackbar.make(it, BaseResources.Strings.login_password_empty_on_sign_in, Snackbar.LENGTH_LONG).show()
                return
            }
        }
        val email = view!!.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.usernameEditText).text.toString()
        val password = view!!.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.passwordEditText).text.toString()
        callback.signIn(email, password)

    }

    private fun onClickForgotPassword() {
        // Sends the username text as it stands, even when empty, without the check done in
        // onClickSignIn.
        val email = view!!.findViewById<TextInputEditText>(SignInSignUpResources.IdResources.usernameEditText).text.toString()
        callback.requestPasswordResetFor(email)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARGUMENT_KEY_SHOW_CONTINUE_AS_GUEST = "should_show_continue_as_guest"

        /**
         * Stores the flag in the arguments bundle so that shouldShowContinueAsGuest can read it
         * lazily once the view exists.
         */
        fun newInstance(shouldShowContinueAsGuest: Boolean): SignInFragment = SignInFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGUMENT_KEY_SHOW_CONTINUE_AS_GUEST, shouldShowContinueAsGuest)
            }
        }
    }
}
