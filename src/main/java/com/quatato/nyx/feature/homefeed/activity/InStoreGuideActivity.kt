/*
 * Shows an in-store guide for the store whose id comes from the launching URI. GuideViewModel
 * supplies the store location, the customer and the loyalty customer as live data, and the
 * observers set up in onViewModelReady use them to show or hide sections, embed a store details
 * fragment and fill the loyalty card. Vault bus events for the same store keep the toolbar vault
 * toggle in step with add and remove results. onResume reloads loyalty data, and a back press
 * first turns a flipped card back to its face before the screen closes.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.arch.lifecycle.Observer
import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.fragment.StoreDetailsFragment
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.CustomerCardHelper
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.viewmodel.GuideViewModel
import com.pelverio.storelocator.model.StoreLocation

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_in_store_guide.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.appcompat.v7.setNavigationIconResource
import org.jetbrains.anko.imageResource

/**
 * The base activity gets this screen's layout and view model class through its constructor, and it
 * supplies viewModel, nullableViewModel and the vault toggle helpers used below.
 */
class InStoreGuideActivity : ProgressActivity<GuideViewModel>(HomeFeedResources.Layout2.activity_in_store_guide, GuideViewModel::class) {
    /**
     * Created in onLayoutReady; updateLoyaltyCard and onBackPressed read it, so a call to either
     * before then fails as an uninitialized lateinit.
     */
    private lateinit var cardHelper: CustomerCardHelper
    /**
     * Remembers which side of the 100 px scroll threshold the view was last on, so the elevation
     * animation runs only when that threshold is crossed.
     */
    private var scrolled = false
    /**
     * Makes trackInStoreView fire once per activity instance, even though the store live data may
     * emit more than once.
     */
    private var inStoreViewTracked = false
    // Store id taken from the "store-id" query parameter of the launching URI
    private val storeId by lazy {intent.data.getQueryParameter("store-id")}

    // True when the current customer is signed in with a registered account
    private fun showFingerprintAuth(): Boolean {
        // A null customer or any authType other than "registered" yields false, which sends the
        // vault and purchases clicks to sign-in instead.
        return viewModel.customerLiveData.value?.authType == "registered"
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // The vault_toggle menu supplies the toolbar toggle whose checked state
        // setToggleVaultChecked drives from store data and vault events.
        setupToolbar(toolbar, ContextCompat.getColor(this, BaseResources.ColorResources.colorNyxBlack),
                    BaseResources.Menus.vault_toggle, getString(BaseResources.Strings.guide_title))

        toolbar.setNavigationIconResource(BaseResources.DrawableResources.ic_close_black_24dp)

        // The card helper gets the activity only through a weak reference, together with the card
        // face, back and overlay views.
        val activityRef = WeakReference<Activity>(this)
        val cardFaceView = cardFace
        val cardBackView = cardBack
        val overlayView = overlay
        cardHelper = CustomerCardHelper(activityRef, cardFaceView, cardBackView, overlayView)

        // Example: scrollY of 150 gives newScrolled true, and if scrolled was false the toolbar is
        // raised. A later scrollY of 200 changes nothing, and dropping to 50 lowers it again.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            val newScrolled = scrollView.scrollY > 100
            if (newScrolled != scrolled) {
                scrolled = newScrolled
                setToolbarElevation(newScrolled)
            }
        }
        (findViewById<View>(BaseResources.IdResources.viewDashboard) as Button).onClickWithCooldown(::onClickViewLoyaltyDashboard)
        viewBarcode.onClickWithCooldown(::onClickViewBarcodeScanner)
        buttonPurchases.onClickWithCooldown(::onClickViewMyPurchases)
        buttonVault.onClickWithCooldown(::onClickViewMyVault)
        bookAppointmentButton.onClickWithCooldown(::onClickBookAnAppointment)
        (findViewById<View>(BaseResources.IdResources.signInButton) as Button).onClickWithCooldown(::onClickSignIn)
        (findViewById<View>(BaseResources.IdResources.joinButton) as Button).onClickWithCooldown(::onClickJoin)
    }

    override fun onResume() {
        super.onResume()
        // Loyalty data is reloaded on every resume, so the card shows the latest state each time
        // the screen returns to the foreground. Before the app has booted there is no view model yet.
        nullableViewModel?.loadLoyaltyCustomer()
    }

    override fun onScreenView() = Analytics.trackScreenView(this, "In-Store Guide")

    override fun onViewModelReady(viewModel: GuideViewModel) {
        // A null location hides the heading, fragment container and appointment layout, clears
        // both texts, and sets the toggle from isInVault(null).
        viewModel.storeLocationLiveData.observe(this, Observer<StoreLocation?> { storeLocation ->
            storeInfoHeadingText.visibility = (storeLocation != null).asVisibleWhenTrue()
            storeDetailsFragmentContainer.visibility = (storeLocation != null).asVisibleWhenTrue()
            bookAppointmentLayout.visibility = (storeLocation != null).asVisibleWhenTrue()
            locationNameText.text = storeLocation?.locationName
            displayAddressText.text = storeLocation?.displayAddress
            setToggleVaultChecked(WishlistHelper.isInVault(storeLocation))
            if (storeLocation != null) {
                // commitNow runs the replace synchronously, so the new fragment is attached before
                // the container is asked to lay out again.
                supportFragmentManager.beginTransaction()
                        .replace(HomeFeedResources.Id.storeDetailsFragmentContainer, StoreDetailsFragment.newInstance(storeLocation, null, true, true))
                        .commitNow()
                storeDetailsFragmentContainer.requestLayout()

                if (!inStoreViewTracked) {
                    inStoreViewTracked = true
                    Analytics.trackInStoreView(this, storeLocation)
                }
            }
        })
        // Profile links and their divider appear only for a customer whose authType is
        // "registered"; a null customer hides both.
        viewModel.customerLiveData.observe(this, Observer<NyxCustomer?> { customer ->
            profileLinksContainer.visibility = (customer?.authType == "registered").asVisibleWhenTrue()
            profileLinksDivider.visibility = (customer?.authType == "registered").asVisibleWhenTrue()
        })
        viewModel.loyaltyCustomerLiveData.observe(this, Observer<LoyaltyCustomer?> { customer ->
                updateLoyaltyCard(customer)
        })
        // Starts the store lookup with the id from the URI; the result arrives through
        // storeLocationLiveData above.
        viewModel.findStore(storeId)
    }

    /**
     * Only events for a "store" wishlist item whose id equals storeId are applied. A successful
     * add checks the toggle, passing the negation of isForCustomerChange as the second argument.
     */
    @Subscribe
    fun onEvent(event: VaultAddEvent) {
        if (event.wishlistItem.type == "store" && storeId == event.wishlistItem.id)
            setToggleVaultChecked(true, !event.isForCustomerChange)
    }

    @Subscribe
    fun onEvent(event: VaultRemoveEvent) {
        // A successful remove unchecks the toggle, with true as the second argument.
        if (event.wishlistItem.type == "store" && storeId == event.wishlistItem.id)
            setToggleVaultChecked(false, true)
    }

    @Subscribe
    fun onEvent(event: VaultAddFailedEvent) {
        // A failed add reverts the toggle to unchecked, and a failed remove below reverts it to
        // checked, both with false.
        if (event.wishlistItem.type == "store" && storeId == event.wishlistItem.id)
            setToggleVaultChecked(false, false)
    }

    @Subscribe
    fun onEvent(event: VaultRemoveFailedEvent) {
        if (event.wishlistItem.type == "store" && storeId == event.wishlistItem.id)
            setToggleVaultChecked(true, false)
    }


    /**
     * A null customer shows the unregistered view and hides the card. Otherwise the card is
     * filled, and the dashboard shows either the pro logo or the first reward's offer and
     * progress.
     */
    private fun updateLoyaltyCard(customer: LoyaltyCustomer?) {
        if(customer == null) {
            loyaltyViewUnregistered.visibility = View.VISIBLE
            loyaltyViewRegistered.visibility = View.GONE
            cardFace.visibility = View.GONE
        }else{
            loyaltyViewUnregistered.visibility = View.GONE
            loyaltyViewRegistered.visibility = View.VISIBLE
            cardFace.visibility = View.VISIBLE
            cardHelper.setCustomerData(customer)

            // Pro customers get the pro logo. The dashboard text is made invisible, keeping its
            // space, while the progress bar is removed from layout.
            if (customer.isPro()) {
                (findViewById<View>(BaseResources.IdResources.dashboardText) as TextView).visibility = View.INVISIBLE
                (findViewById<View>(BaseResources.IdResources.dashboardProgress) as ProgressBar).visibility = View.GONE
                (findViewById<View>(BaseResources.IdResources.logo) as ImageView).imageResource = BaseResources.DrawableResources.ic_nyx_makeup_pro_black
            } else {
                // With null or empty customerRewards this block is skipped, so the dashboard text,
                // logo and progress keep whatever they showed before.
                customer.customerRewards?.firstOrNull()?.let { reward ->
                    (findViewById<View>(BaseResources.IdResources.dashboardText) as TextView).text = (Html.fromHtml(getString(BaseResources.Strings.exclusive_offer, reward.pointsToRedeem)))
                    (findViewById<View>(BaseResources.IdResources.logo) as ImageView).imageResource = BaseResources.DrawableResources.ic_nyx_makeup
                    (findViewById<View>(BaseResources.IdResources.dashboardProgress) as ProgressBar).progress = reward.progress
                    (findViewById<View>(BaseResources.IdResources.dashboardText) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(BaseResources.IdResources.dashboardProgress) as ProgressBar).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onClickViewLoyaltyDashboard() {
        Navigator.navigateToLoyalty(this)
    }

    private fun onClickViewBarcodeScanner() {
        Navigator.navigateToProductBarcodeScanner(this)
    }

    private fun onClickViewMyVault() {
        if (showFingerprintAuth()) {
            Navigator.navigateToVault(this)
        } else {
            // Unsigned users go to sign-in, which receives the vault intent's data URI as a
            // string; the purchases click does the same with the orders intent.
            Navigator.navigateToSignInSignUp(this, Navigator.newVaultIntent(this).data.toString())
        }
    }

    private fun onClickViewMyPurchases() {
        if (showFingerprintAuth()) {
            Navigator.navigateToOrders(this)
        } else {
            Navigator.navigateToSignInSignUp(this, Navigator.newOrdersIntent(this).data.toString())
        }
    }

    private fun onClickBookAnAppointment() {
        // The click is tracked even before the store loads, using "Undefined" as the name.
        val locationName = viewModel.storeLocationLiveData.value?.locationName ?: "Undefined"
        Analytics.trackInStoreNotificationBookAnAppointmentClickEvent(this, locationName)
        // The booking URL is read from the store's custom fields under the key "17069". If the
        // store or that field is missing, the method returns after tracking and does not navigate.
        val appointmentUrl = viewModel.storeLocationLiveData.value?.customFields?.get("17069") ?: return
        Navigator.navigateToUrl(this, appointmentUrl)
    }


    private fun onClickJoin() {
        // Join opens the same loyalty screen as the dashboard button, then records the click as
        // "Join Today".
        Navigator.navigateToLoyalty(this)
        Analytics.trackMakeupCrewJoinClickEvent(this, "Join Today")
    }

    private fun onClickSignIn() {
        // Opens sign-in without a target URI, unlike the vault and purchases paths, then records
        // the click as "Sign In".
        Navigator.navigateToSignInSignUp(this)
        Analytics.trackMakeupCrewJoinClickEvent(this, "Sign In")
    }

    override fun onClickToggleVault() {
        super.onClickToggleVault()
        // The item is toggled only once the store location is loaded; while the live data holds
        // null nothing is toggled.
        viewModel.storeLocationLiveData.value?.let { WishlistHelper.toggleWishlistItem(this, it) }
    }

    private fun setToolbarElevation(isScrolled: Boolean) {
        // Animates the app bar's z to the app_bar_elevation dimension when scrolled, or back to 0
        // otherwise.
        ViewCompat.animate(appBar)
                .z(if (isScrolled) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }

    override fun onBackPressed() {
        // When the card is flipped, the first back press only turns it to its face; the next press
        // goes to the default back handling.
        if (cardHelper.cardIsFlipped) {
            cardHelper.switchToFace()
        } else {
            super.onBackPressed()
        }
    }

}
