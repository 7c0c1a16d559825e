/*
 * Runs the sign-in and sign-up screen: a tabbed pager hosts the fragments, and their listener
 * callbacks feed email login, registration, password reset and social login through the Gigya SDK
 * into this activity. Email login and registration call NyxDemandware and come back through
 * LoginCallback or RegisterCallback. These may save the credential with the Play services
 * Credentials API, then either start a guest-basket transfer or finish at once. A transfer resumes
 * in onBasketsMerged. Each sign-in that succeeds ends in finishWithResult, directly or after the
 * user confirms an error dialog; it opens an optional follow-up link, sets the result and may ask
 * once about fingerprint login before finishing.
 */
package com.quatato.nyx.feature.signinsignup.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast

import com.bluelinelabs.logansquare.LoganSquare
import com.gigya.socialize.GSObject
import com.gigya.socialize.GSResponse
import com.gigya.socialize.GSResponseListener
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.instantapps.InstantApps
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R.drawable as DrawableResources
import com.quatato.nyx.feature.base.R.string as Strings
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.event.TransferBasketEvent
import com.quatato.nyx.feature.base.fragment.ConfirmDialogFragment
import com.quatato.nyx.feature.base.model.GigyaLoginRequestBody
import com.quatato.nyx.feature.base.model.GigyaUser
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxCustomerRegistration
import com.quatato.nyx.feature.base.model.NyxCustomerResult
import com.quatato.nyx.feature.base.service.TransferBasketService
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.LoginUtil
import com.quatato.nyx.feature.base.util.getLastInsets
import com.quatato.nyx.feature.base.util.hideKeyboard
import com.quatato.nyx.feature.base.util.onGlobalLayout
import com.quatato.nyx.feature.signinsignup.R.layout as LayoutResources
import com.quatato.nyx.feature.signinsignup.adapter.SignInSignUpPagerAdapter
import com.quatato.nyx.feature.signinsignup.dialog.UserInfoDialogFragment
import com.quatato.nyx.feature.signinsignup.fragment.PasswordResetDialogFragment
import com.quatato.nyx.feature.signinsignup.fragment.SignInFragment
import com.quatato.nyx.feature.signinsignup.fragment.SignUpFragment

import io.getpivot.api.ApiCallback
import io.getpivot.demandware.api.request.AuthRequest
import io.getpivot.demandware.exception.DemandwareException

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_sign_in_sign_up.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements the fragment and dialog listener interfaces plus GSResponseListener, so all their
 * callbacks land here; ProgressActivity supplies the layout and the progress overlay that
 * showProgress and hideProgress extend.
 */
class SignInSignUpActivity : ProgressActivity<ViewModel>(LayoutResources.activity_sign_in_sign_up),
        GSResponseListener, UserInfoDialogFragment.UserInfoListener, PasswordResetDialogFragment.OnResetPasswordListener,
        SignInFragment.SignInListener, SignUpFragment.SignUpListener {

    companion object {
        /**
         * Request codes passed to startResolutionForResult; onActivityResult uses them to tell the
         * save and read resolutions apart.
         */
        private const val RC_SAVE_CREDENTIALS = 77
        private const val RC_READ_CREDENTIALS = 88
    }

    private val credentialsClient: CredentialsClient by lazy { Credentials.getClient(this) }
    /**
     * Read from the query string of the launching intent's data URI; when the parameter is absent
     * it is null, and openLoginSuccessUrl then does nothing.
     */
    private val loginSuccessAction: String? by lazy { intent.data.getQueryParameter("action-on-login-success") }
    /**
     * True only when the parameter equals "true" ignoring case, so "TRUE" lowercases to "true" and
     * matches; any other value, or no parameter, gives false.
     */
    private val shouldOpenToSignUp: Boolean by lazy { intent.data.getQueryParameter("open-to-sign-up")?.toLowerCase() == true.toString() }
    private val isForReauth: Boolean by lazy { intent.data.getQueryParameter("is-for-reauth")?.toLowerCase() == true.toString() }
    /**
     * Unlike the two flags above, this one is compared without lowercasing, so only the exact
     * string "true" turns it on.
     */
    private val shouldShowContinueAsGuest: Boolean by lazy { intent.data.getQueryParameter("show-continue-as-guest") == true.toString() }
    /**
     * Built on first access in onLayoutReady, which fixes the guest option for the life of the
     * adapter.
     */
    private val pagerAdapter: SignInSignUpPagerAdapter by lazy { SignInSignUpPagerAdapter(supportFragmentManager, this, shouldShowContinueAsGuest) }
    /**
     * Holds the open password-reset dialog so resetPasswordCallback can dismiss it or hide its
     * progress; while it is non-null, requestPasswordResetFor opens no second dialog.
     */
    private var signInDialog: PasswordResetDialogFragment? = null
    /**
     * Set only in onGSResponse when a social response parses; onUserInfoSubmitted reads it, so
     * that response must arrive first or the lateinit access throws.
     */
    private lateinit var gigyaUser: GigyaUser
    /**
     * Incremented by LoginCallback.onFailure and by onGSResponse when the response has an error
     * message.
     */
    private var failureCount = 0

    /**
     * Shared by every reset request: on success it confirms by toast and closes the dialog; on
     * failure it only hides the dialog's progress, leaving the dialog open for another try.
     */
    private val resetPasswordCallback = object : ApiCallback<Void> {
        override fun onResponse(response: Void?) {
            Toast.makeText(this@SignInSignUpActivity, Strings.login_email_sent_for_recovery, Toast.LENGTH_LONG).show()
            signInDialog?.dismiss()
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            Toast.makeText(this@SignInSignUpActivity, Strings.login_failed_to_reset_password, Toast.LENGTH_LONG).show()
            signInDialog?.hideProgress()
        }
    }

    /**
     * Keeps the pager on the tapped tab; reselecting or unselecting needs no action.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            viewPager.currentItem = tab.position
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Wires the toolbar, pager and tabs, then applies the mode from the intent: reauth limits the
     * pager to sign-in and hides the tabs, otherwise the sign-up flag may open the second page.
     * Saved credentials are requested last, once the pager is set up.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        toolbar.setNavigationOnClickListener { onBackPressed() }
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // The scrim trigger is the status-bar inset plus the tab height plus one; for example, an
        // inset of 24 and tabs 48 high give a trigger of 73.
        collapsingToolbarLayout.onGlobalLayout {
            val insets = collapsingToolbarLayout.getLastInsets()?.systemWindowInsetTop ?: 0
            collapsingToolbarLayout.scrimVisibleHeightTrigger = insets + tabLayout.height + 1
        }

        if (isForReauth) {
            pagerAdapter.isSignInOnly = true
            tabLayout.visibility = View.GONE
            tabToolbar.visibility = View.GONE
            reauthHintTextView.visibility = View.VISIBLE
            // With the tabs hidden, a transparent scrim (colour 0) keeps the collapsed toolbar
            // from filling with colour.
            collapsingToolbarLayout.contentScrim = ColorDrawable(0)
        } else if (shouldOpenToSignUp) {
            viewPager.currentItem = 1
        }

        requestSavedCredentials()
    }

    /**
     * Handles only the two credential request codes; other codes get only the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_READ_CREDENTIALS -> if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK a read resolution carries the chosen credential under
                // Credential.EXTRA_KEY; the !! assumes the data intent is present in that case.
                val credential: Credential = data!!.getParcelableExtra(Credential.EXTRA_KEY)
                signInWithCredential(credential)
            } else {
                Timber.e("Credential read failed or canceled by user")
            }

            RC_SAVE_CREDENTIALS -> if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, Strings.login_credentials_saved, Toast.LENGTH_LONG).show()
            } else {
                Timber.e("Credentials save canceled by user")
            }
        }
    }

    override fun signIn(username: String, password: String) {
        signInWithEmail(username, password, false)
    }

    /**
     * Also called for stored credentials with skipSave true, so a credential just read from the
     * store is not offered for saving again. Progress stays visible until a callback hides it or
     * the activity finishes.
     */
    fun signInWithEmail(username: String, password: String, skipSave: Boolean) {
        hideKeyboard()
        showProgress()
        NyxDemandware.api.auth(username, password, AuthRequest.create("credentials"), LoginCallback(password, skipSave))
    }

    /**
     * Creates and shows the dialog only when none is held, so repeated requests do not stack
     * dialogs.
     */
    override fun requestPasswordResetFor(username: String) {
        if (signInDialog == null) {
            signInDialog = PasswordResetDialogFragment.newInstance(username)
            signInDialog?.show(supportFragmentManager, null)
        }
    }

    override fun onSignUpRequested(email: String, password: String, firstName: String, lastName: String, date: Date?, subscribeToNewsletter: Boolean) {
        registerAccount(email, password, firstName, lastName, date, subscribeToNewsletter, false)
    }

    /**
     * When the current customer already has auth, registerGuest gets that auth so the account is
     * created from it; otherwise registerCustomer is called without it. Both paths end in
     * RegisterCallback.
     */
    fun registerAccount(email: String, password: String, firstName: String, lastName: String, date: Date?,
                        hasSubscribedToNewsletters: Boolean, skipSave: Boolean) {
        hideKeyboard()
        showProgress()

        val customer = NyxCustomer(firstName, lastName, email, date, hasSubscribedToNewsletters)
        val registration = NyxCustomerRegistration(customer, password)
        val oldAuth = App.currentCustomer?.customerAuth
        if (oldAuth != null) {
            NyxDemandware.api.registerGuest(oldAuth, registration, RegisterCallback(password, skipSave))
        } else {
            NyxDemandware.api.registerCustomer(registration, RegisterCallback(password, skipSave))
        }
    }

    /**
     * Ends the screen the same way a completed login does.
     */
    override fun isAppReady() {
        finishWithResult()
    }

    /**
     * Progress appears on the dialog rather than the pager, and resetPasswordCallback clears it.
     */
    override fun onResetRequested(username: String) {
        signInDialog?.showProgress()
        NyxDemandware.api.resetPassword(username, resetPasswordCallback)
    }

    /**
     * Only drops the reference to the reset dialog without dismissing it; after this,
     * requestPasswordResetFor can create a new dialog.
     */
    override fun showFingerprintAuth() {
        signInDialog = null
    }

    /**
     * Fades the pager out while the superclass shows its overlay; hideProgress fades it back in.
     */
    override fun showProgress() {
        super.showProgress()
        viewPager.animate().alpha(0f)
    }

    override fun hideProgress() {
        super.hideProgress()
        viewPager.animate().alpha(1f)
    }

    /**
     * Asks the Play services credential store for a saved password. A successful task signs in at
     * once; when the user must choose or confirm, the result comes back in onActivityResult under
     * RC_READ_CREDENTIALS. Any other failure is only logged.
     */
    private fun requestSavedCredentials() {
        val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        credentialsClient.request(request).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val credential = task.result.credential
                signInWithCredential(credential)
            } else {
                val exception = task.exception
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(this, RC_READ_CREDENTIALS)
                    } catch (e: IntentSender.SendIntentException) {
                        Timber.e("Failed to send resolution.", e)
                    }

                } else if (exception is ApiException) {
                    Timber.e("Unsuccessful credential request.", exception)
                }
            }
        }
    }

    /**
     * A credential without a password cannot go through email login, so the user sees the failure
     * toast instead.
     */
    private fun signInWithCredential(credential: Credential) {
        val password = credential.password
        if (password != null) {
            signInWithEmail(credential.id, password, true)
        } else {
            Toast.makeText(this, Strings.login_could_not_sign_in, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Stores the email and password after a login or registration that did not come from the
     * store. A save that needs the user's confirmation launches a resolution, and its result
     * returns under RC_SAVE_CREDENTIALS.
     */
    private fun saveCredential(customer: NyxCustomer, password: String) {
        val credential = Credential.Builder(customer.email)
                .setPassword(password)
                .build()
        credentialsClient.save(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Toast.makeText(this@SignInSignUpActivity, Strings.login_credentials_saved, Toast.LENGTH_LONG).show()
            } else {
                val e = task.exception
                if (e is ResolvableApiException) {
                    val rae = e as ResolvableApiException
                    try {
                        rae.startResolutionForResult(this@SignInSignUpActivity, RC_SAVE_CREDENTIALS)
                    } catch (exception: IntentSender.SendIntentException) {
                        Timber.e("Failed to send resolution.", exception)
                    }

                } else {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Maps known server fault types to localized sign-up errors; any other type returns null, and
     * RegisterCallback then falls back to the generic failure message.
     */
    private fun getErrorMessage(e: DemandwareException): String? {
        return when (e.faultType) {
            "InvalidEmailException" -> getString(Strings.create_account_error_invalid_email)
            "LoginAlreadyInUseException" -> getString(Strings.create_account_error_login_already_in_use)
            "InvalidPasswordException" -> getString(Strings.create_account_error_invalid_password)
            else -> null
        }
    }

    /**
     * Does nothing when the intent carried no follow-up link.
     */
    private fun openLoginSuccessUrl() {
        // The return link is one the app built, so it opens as built, on this app's own screen.
        loginSuccessAction?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(packageName)) }
    }

    /**
     * Receives the TransferBasketService outcome on the main thread after a guest basket has been
     * moved to the signed-in customer. With no errors it finishes at once; with errors the screen
     * stays open until the user taps OK in a dialog, and that finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBasketsMerged(event: TransferBasketEvent) {
        if (event.exceptions.isEmpty()) {
            finishWithResult()
        } else {
            val exceptions = ArrayList<DemandwareException>()
            var gotNonDemandwareException = false
            for (e in event.exceptions) {
                if (e is DemandwareException) {
                    exceptions.add(e)
                } else {
                    gotNonDemandwareException = true
                }
            }
            // Lists the errors in detail only when every one is a DemandwareException; each gets
            // its helper message on its own line.
            if (!exceptions.isEmpty() && !gotNonDemandwareException) {
                var message = ""
                for (e in exceptions) {
                    message += App.messageHelper?.getErrorMessage(e) + "\n"
                }
                // The trim removes the newline appended after the last message.
                AlertDialog.Builder(this)
                        .setTitle(Strings.login_errors_when_merging_bag)
                        .setMessage(message.trim { it <= ' ' })
                        .setPositiveButton(Strings.button_ok) { _, _ -> finishWithResult() }
                        .show()
            }
            // Any exception of another type replaces the detailed list with a generic
            // merge-failure message.
            if (gotNonDemandwareException) {
                AlertDialog.Builder(this)
                        .setTitle(Strings.login_errors_when_merging_bag)
                        .setMessage(Strings.login_failed_to_merge_bag_message)
                        .setPositiveButton(Strings.button_ok) { _, _ -> finishWithResult() }
                        .show()
            }
        }
    }

    /**
     * Opens the follow-up link and sets App.isAuthenticated true only when the current customer's
     * authType is "registered", so a guest stays unauthenticated; the result is set before finish,
     * which waits for the fingerprint question.
     */
    private fun finishWithResult() {
        openLoginSuccessUrl()
        App.isAuthenticated = App.currentCustomer?.authType == "registered"
        setResult(Activity.RESULT_OK)
        confirmFingerprintThen { finish() }
    }

    /**
     * Asks once whether to enable fingerprint login, then runs function. The flag is cleared
     * before the dialog shows, so the question is not asked again, and the dialog cannot be
     * cancelled, so function runs only from one of its two buttons. If the activity is already
     * finishing or destroyed, function runs at once and the flag stays set.
     */
    @SuppressLint("ResourceType")
    private fun confirmFingerprintThen(function: () -> Unit) {
        if (App.preferences.askAboutFingerprint) {
            if (isFinishing || isDestroyed) {
                function()
            } else {
                App.preferences.askAboutFingerprint = false
                ConfirmDialogFragment.newInstance(Strings.fingerprint_confirmation_text, Strings.fingerprint_confirmation_title, Strings.button_yes,
                                null, Strings.button_no, DrawableResources.ic_fingerprint)
                        .apply { isCancelable = false }
                        .onPositive {
                            App.preferences.fingerprintAuthEnabled = true
                            function()
                        }
                        .onNegative {
                            App.preferences.fingerprintAuthEnabled = false
                            function()
                        }
                        .show(supportFragmentManager)
            }
        } else {
            function()
        }
    }

    /**
     * Social sign-in and social sign-up run the same Gigya flow.
     */
    override fun socialSignIn(provider: String) {
        loginWithProvider(provider)
    }

    override fun onSocialSignUp(provider: String) {
        loginWithProvider(provider)
    }

    /**
     * Handles both the login result and the getUserInfo reply, since both register this activity
     * as listener. A non-blank error message counts as a failure. Otherwise the response is parsed
     * into gigyaUser, and any missing email, first name or last name is requested in that fixed
     * order.
     */
    override fun onGSResponse(method: String, response: GSResponse, userContext: Any?) {
        if (response.errorMessage != null && !response.errorMessage.isBlank()) {
            failureCount++
            Timber.e(response.errorMessage)
            hideProgress()
            Toast.makeText(this, Strings.login_could_not_sign_in, Toast.LENGTH_LONG).show()
        } else {
            gigyaUser = LoganSquare.parse(response.responseText, GigyaUser::class.java)
            // The email always comes from the first identity that has one, replacing any parsed
            // top-level value; it is null when no identity has one.
            gigyaUser.email = gigyaUser.identities?.mapNotNull { it.email }?.firstOrNull()
            if (hasRequiredFields(gigyaUser)) {
                loginWithGigya(gigyaUser)
            } else {
                val missingFieldPrompts = ArrayList<String>()
                if (gigyaUser.email.isNullOrBlank()) {
                    missingFieldPrompts.add(getString(Strings.checkout_email))
                }
                if (gigyaUser.firstName.isNullOrBlank()) {
                    missingFieldPrompts.add(getString(Strings.first_name))
                }
                if (gigyaUser.lastName.isNullOrBlank()) {
                    missingFieldPrompts.add(getString(Strings.last_name))
                }
                // The prompts array has one entry per blank field, in the order
                // onUserInfoSubmitted consumes them.
                UserInfoDialogFragment.newInstance(missingFieldPrompts.toTypedArray())
                        .show(supportFragmentManager, "")
            }
        }
    }

    // Inputs come in the same order as the prompts for the missing fields: email, first name, last name
    override fun onUserInfoSubmitted(inputs: Array<String>) {
        // fieldsFilled advances once per blank field; with only the first and last names blank,
        // inputs[0] fills the first name and inputs[1] the last name.
        var fieldsFilled = 0
        if (gigyaUser.email.isNullOrBlank()) {
            gigyaUser.email = inputs[fieldsFilled++]
        }
        if (gigyaUser.firstName.isNullOrBlank()) {
            gigyaUser.firstName = inputs[fieldsFilled++]
        }
        if (gigyaUser.lastName.isNullOrBlank()) {
            gigyaUser.lastName = inputs[fieldsFilled]
        }
        loginWithGigya(gigyaUser)
    }

    /**
     * A still-valid session skips the provider login and fetches user info; otherwise the old
     * session is logged out first. Any exception is logged, and in an instant app the install
     * prompt is shown instead, with the provider passed along.
     */
    private fun loginWithProvider(provider: String) {
        try {
            if (App.gigya.session?.isValid == true) {
                requestUserInfo()
            } else {
                App.gigya.logout()
                startGigyaLogin(provider)
            }
        } catch (e: Exception) {
            Timber.e(e)
            if (InstantApps.isInstantApp(this)) {
                InstantApps.showInstallPrompt(this, intent, 99, provider)
            }
        }
    }

    private fun startGigyaLogin(provider: String) {
        // This activity is both the context and the response listener, so the login result arrives
        // in onGSResponse.
        App.gigya.login(this, GSObject().apply { put("provider", provider) }, this, this)
    }

    private fun requestUserInfo() {
        App.gigya.sendRequest("socialize.getUserInfo", null, this, this)
    }

    /**
     * Each of email, first name and last name must be non-null and non-empty.
     */
    private fun hasRequiredFields(user: GigyaUser): Boolean {
        return (user.email?.isNotEmpty() == true) && (user.firstName?.isNotEmpty() == true) && (user.lastName?.isNotEmpty() == true)
    }

    /**
     * Provider and provider uid fall back to the first identity when their top-level values are
     * null. On success the login is recorded, the stored basket result is cleared, and a customer
     * created within the past minute is tracked as a registration rather than a login, labelled
     * with the provider name or "Social".
     */
    private fun loginWithGigya(user: GigyaUser) {
        NyxDemandware.loginWithGigya(GigyaLoginRequestBody(user.email, user.firstName, user.lastName, user.uid,
                user.signature, user.timestamp, user.provider
                ?: user.identities?.firstOrNull()?.provider, user.providerUid ?: user.identities?.firstOrNull()?.providerUid,
                user.nickname), object : ApiCallback<NyxCustomerResult> {
            override fun onResponse(response: NyxCustomerResult) {
                val cameFromGigya = user.provider ?: user.identities?.firstOrNull()?.provider ?: "Social"
                LoginUtil.onLogin(null, response.customer!!, cameFromGigya, false)
                App.storableBasket.clearResult()
                if (response.customer?.isCreatedInThePastMinute() == true) {
                    Analytics.trackRegisterEvent(this@SignInSignUpActivity, cameFromGigya)
                } else {
                    Analytics.trackLoginEvent(this@SignInSignUpActivity, cameFromGigya)
                }
                finishWithResult()
            }

            override fun onFailure(throwable: Throwable) {
                Toast.makeText(this@SignInSignUpActivity, throwable.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onScreenView() {}

    /**
     * Used for email login, whether typed or taken from the credential store. The old customer and
     * basket are read before LoginUtil.onLogin runs; a guest with a non-empty stored basket starts
     * a transfer, and finishing waits for onBasketsMerged. Otherwise the screen finishes at once.
     */
    private inner class LoginCallback(val password: String, val skipSave: Boolean) : ApiCallback<NyxCustomer> {

        override fun onResponse(customer: NyxCustomer) {
            val oldCustomer = App.currentCustomer
            val oldBasket = App.storableBasket.storedResult
            val needsBasketTransfer = ((oldCustomer != null) && ("guest" == oldCustomer.authType)
                    && (oldBasket != null) && (oldBasket.items.isNotEmpty()))
            if (!skipSave) {
                saveCredential(customer, password)
            }
            LoginUtil.onLogin(password, customer, "Email Address", !needsBasketTransfer)
            if (needsBasketTransfer) {
                TransferBasketService.transferBasket(this@SignInSignUpActivity, oldBasket!!, oldCustomer, customer)
            } else {
                finishWithResult()
            }
            Analytics.trackLoginEvent(this@SignInSignUpActivity, "Email Address")
        }

        /**
         * Leaves the screen open and shows the pager again so the user can retry.
         */
        override fun onFailure(throwable: Throwable) {
            failureCount++
            Timber.e(throwable)
            hideProgress()
            Toast.makeText(this@SignInSignUpActivity, Strings.login_could_not_sign_in, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Follows the same flow as LoginCallback after a successful registration, but tracks a
     * registration event and shows a server-specific message on failure.
     */
    private inner class RegisterCallback(val password: String, val skipSave: Boolean) : ApiCallback<NyxCustomer> {

        override fun onResponse(customer: NyxCustomer) {
            val oldCustomer = App.currentCustomer
            val oldBasket = App.storableBasket.storedResult
            val needsBasketTransfer = ((oldCustomer != null) && ("guest" == oldCustomer.authType) &&
                    (oldBasket != null) && (oldBasket.items.isNotEmpty()))
            if (!skipSave) {
                saveCredential(customer, password)
            }
            LoginUtil.onLogin(password, customer, "Email Address", !needsBasketTransfer)
            if (needsBasketTransfer) {
                TransferBasketService.transferBasket(this@SignInSignUpActivity, oldBasket!!, oldCustomer, customer)
            } else {
                finishWithResult()
            }
            Analytics.trackRegisterEvent(this@SignInSignUpActivity, "Email Address")
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            hideProgress()
            // A DemandwareException with a known fault type gives a specific message; any other
            // error, or an unknown fault, uses create_account_failed.
            val errorMessage = (throwable as? DemandwareException)?.let { getErrorMessage(it) }
                    ?: getString(Strings.create_account_failed)
            Toast.makeText(this@SignInSignUpActivity, errorMessage, Toast.LENGTH_LONG).show()
        }


    }


}
