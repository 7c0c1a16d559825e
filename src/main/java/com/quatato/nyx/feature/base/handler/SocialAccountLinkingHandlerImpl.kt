/*
 * Links and unlinks the customer's Instagram, Facebook and Twitter identities through three
 * checkable buttons in an activity's layout. Binding stores weak references to the activity and
 * view model, attaches cooldown click handlers and observes the customer LiveData, so the buttons'
 * checked state follows the customer's identities. A click removes every identity for that
 * provider, or, when there are none, starts a Gigya connection or login with this object as the
 * listener. The Gigya response adds the returned identities to the loyalty account, and the
 * customer reloads once all calls finish. Every handler reads the shared weak references, so
 * binding must come before any click or response.
 */
package com.quatato.nyx.feature.base.handler

import android.arch.lifecycle.Observer
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bluelinelabs.logansquare.LoganSquare
import com.gigya.socialize.GSObject
import com.gigya.socialize.GSResponse
import com.gigya.socialize.GSResponseListener
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomerResponse
import com.quatato.nyx.feature.base.model.GigyaUser
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CheckableImageView
import com.quatato.nyx.feature.base.viewmodel.LoyaltyCustomerViewModel

import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.HttpException

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * A single shared instance, so the latest bind decides which activity and view model every click
 * and response uses.
 */
object SocialAccountLinkingHandlerImpl : GSResponseListener, SocialAccountLinkingHandler {

    /**
     * Weak references keep the singleton from holding the activity or view model alive; reading
     * either before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit private var activityWeakReference: WeakReference<FragmentActivity>
    lateinit private var viewModelWeakReference: WeakReference<LoyaltyCustomerViewModel>

    private val activity: FragmentActivity? inline get() = activityWeakReference.get()
    private val viewModel: LoyaltyCustomerViewModel? inline get() = viewModelWeakReference.get()


    /**
     * When clearExistingBindings is false, only the two references are replaced; no click handlers
     * are attached and no observer is registered.
     */
    fun bindSocialAccountLinkingHandler(activity: FragmentActivity, loyaltyCustomerViewModel: LoyaltyCustomerViewModel, clearExistingBindings: Boolean = true) {

        activityWeakReference = WeakReference(activity)
        viewModelWeakReference = WeakReference(loyaltyCustomerViewModel)


        // The buttons are looked up inside the first child of the content view; the non-null
        // assertion throws if that child is missing.
        if (clearExistingBindings) {
            (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
                    .findViewById<CheckableImageView>(R.id.instagramButton)
                    .onClickWithCooldown {
                        onClickToggleLinkInstagram(it)
                    }
            (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
                    .findViewById<CheckableImageView>(R.id.facebookButton)
                    .onClickWithCooldown {
                        onClickToggleLinkFacebook(it)
                    }
            (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
                    .findViewById<CheckableImageView>(R.id.twitterButton)
                    .onClickWithCooldown {
                        onClickToggleLinkTwitter(it)
                    }

            // Observing with the activity as lifecycle owner ties button updates to that
            // activity's lifecycle.
            loyaltyCustomerViewModel.loyaltyCustomerLiveData.observe(activity, SocialLinkStateObserver)
        }
    }

    private object SocialLinkStateObserver : Observer<LoyaltyCustomer?> {
        override fun onChanged(t: LoyaltyCustomer?) {
            updateButtonStates(t)
        }

        /**
         * A button is checked when any identity's vendor starts with its provider name, e.g. a
         * vendor of "facebook_page" checks the Facebook button; a null customer or null identities
         * unchecks all three.
         */
        private fun updateButtonStates(customer: LoyaltyCustomer?) {
            // Update the button states to reflect the state of the social linked accounts
            (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.findViewById<CheckableImageView>(R.id.instagramButton)
                    ?.let {
                        it.isChecked = (customer?.identities?.firstOrNull { it.vendor?.startsWith("instagram") == true }) !== null
                    }
            (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.findViewById<CheckableImageView>(R.id.facebookButton)
                    ?.let {
                        it.isChecked = (customer?.identities?.firstOrNull { it.vendor?.startsWith("facebook") == true }) !== null
                    }
            (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.findViewById<CheckableImageView>(R.id.twitterButton)
                    ?.let {
                        it.isChecked = (customer?.identities?.firstOrNull { it.vendor?.startsWith("twitter") == true }) !== null
                    }
        }
    }

    /**
     * The flip only changes the look; the next customer value from the observer overwrites it with
     * the real linked state.
     */
    fun onClickToggleLinkInstagram(view: View?) {
        (view as CheckableImageView).isChecked = !view.isChecked
        unlinkProvider("instagram")
    }

    fun onClickToggleLinkFacebook(view: View?) {
        (view as CheckableImageView).isChecked = !view.isChecked
        unlinkProvider("facebook")
    }

    fun onClickToggleLinkTwitter(view: View?) {
        (view as CheckableImageView).isChecked = !view.isChecked
        unlinkProvider("twitter")
    }

    private fun unlinkProvider(provider: String) {
        // Remove the identities linked for this provider, or link the provider if there are none
        val customer = viewModel?.loyaltyCustomerLiveData?.value ?: return
        val identitiesToRemove = customer.identities?.filter { it.vendor?.startsWith(provider) == true } ?: emptyList()

        if (identitiesToRemove.isEmpty()) {
            linkProvider(provider)
        } else {
            // Success and failure both count, so the reload runs once, after the last callback;
            // e.g. with two identities where one fails, the count reaches 2 on the second callback
            // and triggers the single reload.
            var removeCount = 0
            identitiesToRemove.forEach {
                LoyaltyApi.removeIdentity(it, object : ApiCallback<LoyaltyCustomerResponse> {
                    override fun onResponse(response: LoyaltyCustomerResponse?) {
                        removeCount += 1
                        if (removeCount == identitiesToRemove.size) {
                            viewModel?.loadLoyaltyCustomer()
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        removeCount += 1
                        if (removeCount == identitiesToRemove.size) {
                            viewModel?.loadLoyaltyCustomer()
                        }
                        Timber.e(throwable)
                    }
                })
            }
        }
    }

    private fun linkProvider(provider: String) {
        // Add the connection to a valid session, otherwise log out and log in with the provider
        if (App.gigya.session?.isValid ?: false) {
            App.gigya.addConnection(activity, GSObject().apply {
                put("provider", provider)
            }, this, activity);
        } else {
            App.gigya.logout()
            App.gigya.login(activity, GSObject().apply {
                put("provider", provider)
            }, this, activity);
        }
    }

    /**
     * The method name and context are not used; every response goes through the same handling.
     */
    override fun onGSResponse(method: String, gsResponse: GSResponse, context: Any?) {
        // Only an empty or blank errorMessage counts as success; any other text is logged and a generic
        // failure toast shown.
        if (gsResponse.errorMessage.isNullOrBlank()) {
            // The raw response text is parsed into a GigyaUser to read its list of identities.
            val gigyaUser = LoganSquare.parse(gsResponse.responseText, GigyaUser::class.java)
            // A missing view model or customer value counts as no linked vendors.
            val linkedVendors = viewModel?.loyaltyCustomerLiveData?.value?.identities?.map { it.vendor } ?: emptyList()
            // Identities are matched by exact provider equality with the linked vendor strings,
            // unlike the prefix match used for button state and removal.
            val identitiesToAdd = gigyaUser?.identities?.filter { !linkedVendors.contains(it.provider) }
            // When the parsed user has no identity list, nothing is added and no reload is
            // requested; an empty filtered list also leads to no calls and no reload.
            if (identitiesToAdd != null) {
                // Counts finished add calls the same way as removal, so the customer reloads once
                // after the last success or failure.
                var addCount = 0
                identitiesToAdd.forEach {
                    LoyaltyApi.addIdentity(it, object : ApiCallback<LoyaltyCustomerResponse> {
                        override fun onResponse(response: LoyaltyCustomerResponse?) {
                            addCount += 1
                            if (addCount == identitiesToAdd.size) {
                                viewModel?.loadLoyaltyCustomer()
                            }
                        }

                        override fun onFailure(throwable: Throwable) {
                            addCount += 1
                            if (addCount == identitiesToAdd.size) {
                                viewModel?.loadLoyaltyCustomer()
                            }
                            Timber.e(throwable)

                            // HTTP status 330 shows the already-linked message; any other failure
                            // shows the generic one, and each failed add shows its own toast.
                            if (throwable is HttpException && throwable.statusCode() == 330) {
                                activity?.let {
                                    Toast.makeText(it, R.string.profile_account_link_failed_already_linked, Toast.LENGTH_LONG).show()
                                }
                            } else {
                                activity?.let {
                                    Toast.makeText(it, R.string.profile_account_link_failed, Toast.LENGTH_LONG).show()
                                }
                            }

                        }
                    })
                }
            }
        } else {
            // A non-blank Gigya error is logged and shown as the generic failure toast, and
            // nothing is added.
            Timber.e(gsResponse.errorMessage)
            activity?.let {
                Toast.makeText(it, R.string.profile_account_link_failed, Toast.LENGTH_LONG).show()
            }
        }
    }
}
