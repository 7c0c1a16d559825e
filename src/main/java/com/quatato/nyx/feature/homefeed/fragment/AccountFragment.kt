/*
 * Shows the account screen: name and email, beauty profile completion, loyalty dashboard, saved
 * addresses and skin-tone match scans. In onViewModelReady the fragment observes LiveData from
 * AccountViewModel, redraws views on each value, and then starts loading with loadAccount. Clicks
 * go to the view model or to Navigator, and screens opened for a result trigger reloads in
 * onActivityResult. Address cards and scan items post EventBus events, which the @Subscribe
 * methods handle. The isAuthenticatedLiveDate flag controls the address and edit-profile section,
 * and the host activity must implement OnSignOutListener to learn when the customer is no longer
 * registered.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.auth.api.credentials.Credentials
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.event.DeleteAddressClickEvent
import com.quatato.nyx.feature.base.event.EditAddressClickEvent
import com.quatato.nyx.feature.base.event.MakeAddressDefaultClickEvent
import com.quatato.nyx.feature.base.event.ScanResultClickEvent
import com.quatato.nyx.feature.base.event.StoresClickEvent
import com.quatato.nyx.feature.base.fragment.ConfirmDialogFragment
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.handler.SocialAccountLinkingHandler
import com.quatato.nyx.feature.base.handler.SocialAccountLinkingHandlerImpl
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.StartOffsetItemDecoration
import com.quatato.nyx.feature.base.util.clearEmpty
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.view.ContentHeightWrappingViewPager
import com.quatato.nyx.feature.homefeed.R
import com.quatato.nyx.feature.homefeed.adapter.CustomerAddressPagerAdapter
import com.quatato.nyx.feature.homefeed.adapter.ScanResultAdapter
import com.quatato.nyx.feature.homefeed.viewmodel.AccountViewModel
import io.getpivot.demandware.model.CustomerAddress
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textResource
import org.json.JSONObject

class AccountFragment : ProgressFragment<AccountViewModel>(R.layout.fragment_account, AccountViewModel::class), SocialAccountLinkingHandler by SocialAccountLinkingHandlerImpl {

    /**
     * Callback the host activity must provide; onAttach enforces it, and it is called when a
     * loaded customer is not of the registered type.
     */
    interface OnSignOutListener {
        fun onSignOut()
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private var signOutListener: OnSignOutListener? = null
    /**
     * Stays null until the first non-empty address list is shown, and is replaced with a new
     * adapter on every such list; the address event handlers edit whichever adapter is current.
     */
    private var addressAdapter: CustomerAddressPagerAdapter? = null
    /**
     * Created once with the fragment rather than with the view, so the scan results it holds
     * survive view recreation and are re-attached in onViewCreated.
     */
    private var matchAdapter = ScanResultAdapter()

    /**
     * Registers all observers with the fragment as lifecycle owner and calls loadAccount last, so
     * every observer is in place before the first values arrive.
     */
    override fun onViewModelReady(viewModel: AccountViewModel) {
        viewModel.isLoadingLiveData.observe(this, Observer { if (it == true) showProgress() else hideProgress() })
        viewModel.isErrorLiveData.observe(this, Observer { if (it == true) showError() else hideError() })
        viewModel.isMeetYourMatchLoadingLiveData.observe(this, Observer {
            if (it == true) {
                // AnimatedVectorDrawable.reset() exists only from API 23, so older devices skip
                // it; stop then start restarts the progress animation on each loading value of
                // true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (view!!.findViewById<ImageView>(R.id.meetYourMatchProgressImage)?.drawable as AnimatedVectorDrawable).reset()
                }
                (view!!.findViewById<ImageView>(R.id.meetYourMatchProgressImage)?.drawable as AnimatedVectorDrawable).stop()
                (view!!.findViewById<ImageView>(R.id.meetYourMatchProgressImage)?.drawable as AnimatedVectorDrawable).start()
            }
            // A null value is passed to asVisibleWhenTrue unchanged, so the helper's handling of
            // null decides the visibility.
            view!!.findViewById<LinearLayout>(R.id.meetYourMatchProgress).visibility = it.asVisibleWhenTrue()
        })
        viewModel.isMeetYourMatchErrorLiveData.observe(this, Observer { view!!.findViewById<LinearLayout>(R.id.meetYourMatchError).visibility = it.asVisibleWhenTrue() })
        // A customer whose authType is anything other than "registered" is treated as signed out:
        // a toast is shown and the host is told through signOutListener.
        viewModel.customerLiveData.observe(this, Observer {
            it?.run {
                if (authType == "registered") {
                    showAccountDetails(this)
                } else {
                    Toast.makeText(activity, com.quatato.nyx.feature.base.R.string.profile_you_have_been_signed_out, Toast.LENGTH_SHORT).show()
                    signOutListener?.onSignOut()
                }
            }
            // Runs for every emission, null included, because completion depends on both the
            // customer and the question list.
            updateBeautyProfileCompletion()
        })
        viewModel.beautyProfileQuestionsLiveData.observe(this, Observer {
            updateBeautyProfileCompletion()
        })

        // Addresses that arrive while the flag is not true are not drawn; setAddressSection(true)
        // later reads the cached value and shows it.
        viewModel.customerAddressesLiveData.observe(this, Observer<List<CustomerAddress>> { addresses ->
            if (viewModel.isAuthenticatedLiveDate.value == true) {
                showAddresses(addresses)
            }
        })
        // let is called without a safe call, so null also reaches updateLoyaltyDashboard, where it
        // changes nothing; hideProgress then makes the content visible whatever isLoadingLiveData
        // holds.
        viewModel.loyaltyCustomerLiveData.observe(this, Observer { loyaltyCustomer ->
            loyaltyCustomer.let { updateLoyaltyDashboard(loyaltyCustomer)}
            hideProgress()
        })
        viewModel.meetYourMatchShadesLiveData.observe(this, Observer { scanResults ->
            val scans = scanResults?.filter { it.scanId != null }.orEmpty()
            matchAdapter.results = scans
            view!!.findViewById<FrameLayout>(R.id.meetYourMatchResultsLayout).visibility = scans.isEmpty().asVisibleWhenFalse()
            view!!.findViewById<LinearLayout>(R.id.meetYourMatchEmptyLayout).visibility = scans.isEmpty().asVisibleWhenTrue()
        })
        viewModel.deleteAddressResultLiveDate.observe(this, Observer { result ->
            if (!result.falseIfNull()) {
                Toast.makeText(activity, com.quatato.nyx.feature.base.R.string.profile_account_address_deleting_failed, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.makeAddressDefaultResultLiveDate.observe(this, Observer { result ->
            if (!result.falseIfNull()) {
                Toast.makeText(activity, com.quatato.nyx.feature.base.R.string.profile_account_address_make_default_failed, Toast.LENGTH_SHORT).show()
            }
        })
        // The flag (named premium here) decides whether the address and edit-profile buttons act
        // directly or ask to unlock content.
        viewModel.isAuthenticatedLiveDate.observe(this, Observer { premium -> setAddressSection(premium.falseIfNull()) })
        // Binds the shared SocialAccountLinkingHandlerImpl to the current activity and view model
        // before loading starts.
        SocialAccountLinkingHandlerImpl.bindSocialAccountLinkingHandler(activity!!, viewModel)
        viewModel.loadAccount()
    }

    /**
     * Casting the context fails fast with a descriptive ClassCastException if the host does not
     * implement OnSignOutListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            signOutListener = context as OnSignOutListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnSignOutListener")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page margin separates neighbouring address cards in the pager.
        view.findViewById<ContentHeightWrappingViewPager>(R.id.addressesPager).pageMargin = resources.getDimensionPixelOffset(com.quatato.nyx.feature.base.R.dimen.profile_addresses_margin)
        view.findViewById<RecyclerView>(R.id.foundationMatchesRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.foundationMatchesRecyclerView).addItemDecoration(StartOffsetItemDecoration(context!!.getDrawable(com.quatato.nyx.feature.base.R.drawable.half_activity_horizontal_margin)))
        view.findViewById<RecyclerView>(R.id.foundationMatchesRecyclerView).adapter = matchAdapter
        // The snap helper settles the horizontal scan list on one item after a fling; the
        // decoration adds a start offset from a drawable.
        LinearSnapHelper().attachToRecyclerView(view.findViewById<RecyclerView>(R.id.foundationMatchesRecyclerView))
        view.findViewById<Button>(com.quatato.nyx.feature.base.R.id.viewDashboard).setOnClickListener {
            context?.let {
                Analytics.trackProfileButtonClickEvent(it, "View Loyalty Dashboard")
                Navigator.navigateToLoyalty(it)
            }
        }
        // Request code 55 is matched in onActivityResult to reload the account.
        view.findViewById<Button>(R.id.editBeautyProfile).setOnClickListener { Navigator.navigateToBeautyProfileForResult(this, 55) }
        // These buttons use onClickWithCooldown, which takes the method references below as click
        // handlers.
        view.findViewById<Button>(R.id.signOut).onClickWithCooldown(::onClickSignOut)
        view.findViewById<Button>(R.id.findStoreButton).onClickWithCooldown(::onClickFindStore)
        view.findViewById<Button>(R.id.meetYourMatchErrorRetryButton).onClickWithCooldown(::onClickMeetYourMatchRetry)
    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Account")
    }

    /**
     * Pro customers get the pro logo; the text goes INVISIBLE, so it keeps its space, and the bar
     * goes GONE. Other customers use only the first reward. If there is no reward, or the customer
     * is null, the views stay unchanged.
     */
    private fun updateLoyaltyDashboard(it: LoyaltyCustomer?) {
        if (it?.isPro() == true) {
            view!!.findViewById<TextView>(com.quatato.nyx.feature.base.R.id.dashboardText).visibility = View.INVISIBLE
            view!!.findViewById<ProgressBar>(com.quatato.nyx.feature.base.R.id.dashboardProgress).visibility = View.GONE
            view!!.findViewById<ImageView>(com.quatato.nyx.feature.base.R.id.logo).setImageResource(com.quatato.nyx.feature.base.R.drawable.ic_nyx_makeup_pro_black)
        } else {
            it?.customerRewards?.firstOrNull()?.let {
                // Html.fromHtml renders markup in the exclusive_offer string, which is filled with
                // the reward's pointsToRedeem.
                view!!.findViewById<TextView>(com.quatato.nyx.feature.base.R.id.dashboardText).text = Html.fromHtml(getString(com.quatato.nyx.feature.base.R.string.exclusive_offer, it.pointsToRedeem))
                view!!.findViewById<ImageView>(com.quatato.nyx.feature.base.R.id.logo).setImageResource(com.quatato.nyx.feature.base.R.drawable.ic_nyx_makeup)
                view!!.findViewById<ProgressBar>(com.quatato.nyx.feature.base.R.id.dashboardProgress).progress = it.progress
                view!!.findViewById<TextView>(com.quatato.nyx.feature.base.R.id.dashboardText).visibility = View.VISIBLE
                view!!.findViewById<ProgressBar>(com.quatato.nyx.feature.base.R.id.dashboardProgress).visibility = View.VISIBLE
            }
        }
    }

    private fun showAccountDetails(it: NyxCustomer) {
        view!!.findViewById<TextView>(R.id.email).text = it.email
        view!!.findViewById<TextView>(R.id.name).text = getString(com.quatato.nyx.feature.base.R.string.account_name_format, it.firstName, it.lastName)
        // The password is never shown; the field always gets a fixed placeholder string.
        view!!.findViewById<TextView>(R.id.password).textResource = com.quatato.nyx.feature.base.R.string.account_password_placeholder
    }

    /**
     * Completion is the share of beauty-profile questions answered in the customer's aboutMe JSON,
     * after clearEmpty. For example, 3 answers against 8 questions gives 3f / 8 * 100 = 37.5,
     * truncated to 37. With an empty question list the float division gives NaN or Infinity, which
     * toInt turns into 0 or Int.MAX_VALUE.
     */
    private fun updateBeautyProfileCompletion() {
        val keys = viewModel.beautyProfileQuestionsLiveData.value
        val customer = viewModel.customerLiveData.value
        val answers = customer?.aboutMe

        if (keys != null && answers != null) {
            val answerJson = JSONObject(answers).clearEmpty()
            val answered = answerJson.length().toFloat()

            val completed = (answered / keys.size * 100).toInt()
            setBeautyProfileProgress(completed)
        } else {
            // A missing question list or missing aboutMe counts as 0 percent.
            setBeautyProfileProgress(0)
        }
    }

    private fun setBeautyProfileProgress(completed: Int) {
        view!!.findViewById<ProgressBar>(R.id.beautyProfileProgress).progress = completed
        view!!.findViewById<TextView>(R.id.beautyProfileCompletion).text = getString(com.quatato.nyx.feature.base.R.string.profile_account_beauty_profile_completion_format, completed)
    }

    /**
     * The list is copied into a new ArrayList, so the adapter's local removals and default marking
     * do not touch the list held by the LiveData.
     */
    private fun showAddresses(addresses: List<CustomerAddress>?) {
        view!!.findViewById<Button>(R.id.addAddress).textResource = com.quatato.nyx.feature.base.R.string.profile_account_add_new_address
        if (addresses == null || addresses.isEmpty()) {
            view!!.findViewById<TextView>(R.id.emptyAddressesView).visibility = View.VISIBLE
            view!!.findViewById<ContentHeightWrappingViewPager>(R.id.addressesPager).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.emptyAddressesView).visibility = View.GONE
            addressAdapter = CustomerAddressPagerAdapter(ArrayList(addresses))
            view!!.findViewById<ContentHeightWrappingViewPager>(R.id.addressesPager).adapter = addressAdapter
            view!!.findViewById<ContentHeightWrappingViewPager>(R.id.addressesPager).visibility = View.VISIBLE
        }
    }

    /**
     * Calling this again replaces the click listeners on both buttons, so only the last flag value
     * decides what they do.
     */
    private fun setAddressSection(premium: Boolean) {
        if (premium) {
            view!!.findViewById<Button>(R.id.addAddress).onClickWithCooldown(::onClickAddNewAddress)
            view!!.findViewById<Button>(R.id.editProfile).onClickWithCooldown(::onClickEditProfile)

            // Shows addresses that the address observer skipped while the flag was not true.
            showAddresses(viewModel.customerAddressesLiveData.value)
        } else {
            view!!.findViewById<TextView>(R.id.emptyAddressesView).visibility = View.GONE
            view!!.findViewById<ContentHeightWrappingViewPager>(R.id.addressesPager).visibility = View.GONE
            view!!.findViewById<Button>(R.id.addAddress).textResource = com.quatato.nyx.feature.base.R.string.unlock_label
            view!!.findViewById<Button>(R.id.addAddress).setOnClickListener { requestUnlockContent() }
            // The unlock request is given onClickEditProfile, so the editor opens once unlocking
            // succeeds; the add-address unlock is given nothing to continue with.
            view!!.findViewById<Button>(R.id.editProfile).setOnClickListener { requestUnlockContent(::onClickEditProfile) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 42: add address, 43: edit address, 44: edit profile, 55: beauty profile
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled or failed results are ignored except for request 55, which reloads the
            // account whatever the result, since the beauty profile may have been saved before
            // leaving.
            when (requestCode) {
                42, 43 -> viewModel.loadCustomerAddresses()
                44 -> viewModel.loadAccount()
                55 -> viewModel.loadAccount()
            }
        } else if (requestCode == 55) {
            viewModel.loadAccount()
        }
    }

    /**
     * The view model is marked authenticated before the inherited onAuthenticated runs.
     */
    override fun onAuthenticated() {
        viewModel.markAuthenticated()
        super.onAuthenticated()
    }

    private fun onClickEditProfile() {
        Analytics.trackProfileButtonClickEvent(context!!, "Edit Profile")
        Navigator.navigateToEditProfile(this, 44)
    }

    private fun onClickAddNewAddress() {
        Analytics.trackProfileButtonClickEvent(context!!, "Add New Address")
        Navigator.navigateToCreateOrEditAddressForResult(this, 42)
    }

    /**
     * Request code 43 carries the chosen address into the editor; a successful result reloads the
     * addresses.
     */
    @Subscribe fun onEvent(event: EditAddressClickEvent) {
        Navigator.navigateToCreateOrEditAddressForResult(this, 43, event.address)
    }

    /**
     * The default is marked locally before the request is sent. A failure is reported by the
     * makeAddressDefaultResultLiveDate toast.
     */
    @Subscribe fun onEvent(event: MakeAddressDefaultClickEvent) {
        // markPreferredAddress runs only if an adapter exists, but the request is sent either way.
        addressAdapter?.markPreferredAddress(event.address)
        viewModel.makeAddressDefault(event.address)
        Analytics.trackProfileButtonClickEvent(context!!, "Set as Default Address")
    }

    @Subscribe fun onEvent(event: DeleteAddressClickEvent) {
        // Nothing changes until the user confirms; cancelling leaves the adapter and server
        // untouched.
        ConfirmDialogFragment.newInstance(com.quatato.nyx.feature.base.R.string.address_delete_confirmation, positive = com.quatato.nyx.feature.base.R.string.button_delete, negative = com.quatato.nyx.feature.base.R.string.button_cancel)
                .onPositive {
                    // The address is removed locally before the request is sent. A failure is
                    // reported by the deleteAddressResultLiveDate toast.
                    addressAdapter?.removeAddress(event.address)
                    viewModel.deleteAddress(event.address)
                }
                .show(childFragmentManager)
    }

    @Subscribe fun onEvent(event : ScanResultClickEvent) {
        // The message shows externalSkinToneId in upper case; the scan is deleted only through the
        // positive button.
        AlertDialog.Builder(context!!)
                .setTitle(com.quatato.nyx.feature.base.R.string.profile_account_meet_your_match_scan_delete_confirmation_title)
                .setMessage(getString(com.quatato.nyx.feature.base.R.string.profile_account_meet_your_match_scan_delete_confirmation_message, event.scanResult.externalSkinToneId?.toUpperCase()))
                .setNegativeButton(com.quatato.nyx.feature.base.R.string.button_cancel, null)
                .setPositiveButton(com.quatato.nyx.feature.base.R.string.button_delete) { _, _ -> viewModel.deleteScan(event.scanResult)}
                .show()
    }

    private fun onClickSignOut() {
        // On confirm, the view model logs out, and auto sign-in is turned off on the Smart Lock
        // Credentials client so saved credentials are not used again without asking. The dialog's
        // own activity and context are used, since the dialog is attached when its button is
        // pressed.
        val dialog = ConfirmDialogFragment.newInstance(com.quatato.nyx.feature.base.R.string.profile_sign_out_confirmation, positive = com.quatato.nyx.feature.base.R.string.profile_button_sign_out, negative = com.quatato.nyx.feature.base.R.string.button_cancel)
        dialog.onPositive {
            viewModel.logout()
            Credentials.getClient(dialog.activity!!).disableAutoSignIn()
            Analytics.trackProfileButtonClickEvent(dialog.context!!, "Sign Out")
        }
        dialog.show(childFragmentManager)
    }

    private fun onClickFindStore(view: View?) {
        // The clicked view is passed on in the event; view!! requires the cooldown helper to
        // supply a non-null view.
        EventBus.getDefault().post(StoresClickEvent(view!!))
    }

    private fun onClickMeetYourMatchRetry(view: View?) {
        // Retrying the match section calls loadSession rather than loadAccount.
        viewModel.loadSession()
    }

    /**
     * Progress and error states hide the whole content layout; the hide methods show it again, so
     * the last call decides its visibility.
     */
    override fun showProgress() {
        super.showProgress()
        view!!.findViewById<LinearLayout>(R.id.content).visibility = View.GONE
    }

    override fun hideProgress() {
        super.hideProgress()
        view!!.findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
    }

    override fun showError() {
        super.showError()
        view!!.findViewById<LinearLayout>(R.id.content).visibility = View.GONE
    }

    override fun hideError() {
        super.hideError()
        view!!.findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
    }

    /**
     * The error screen's retry reloads the whole account through loadAccount.
     */
    override fun onRetryClicked(v: View) {
        viewModel.loadAccount()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops later customer values from calling into a detached activity.
        signOutListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object AccountFragmentFactory {
        /**
         * Returns a fragment with no arguments; all data comes from AccountViewModel.
         */
        fun createFragment(): AccountFragment {
            return AccountFragment()
        }
    }
}
