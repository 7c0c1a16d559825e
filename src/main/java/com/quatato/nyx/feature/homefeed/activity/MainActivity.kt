/*
 * Hosts the home screen: a bottom navigation bar that swaps one fragment at a time into a single
 * container, plus a counter badge that shows the number of items in the basket. Control starts in
 * onLayoutReady, which sets up the bar and badge and then picks the first tab from either the
 * upload-result extra or the deep-link route in the intent. applyInitialRoute runs again whenever
 * a new intent arrives. Basket callbacks keep the badge count current, and EventBus events handle
 * promo taps and return the user to the feed. currentFragment is shared state: it remembers the
 * shown ProfileFragment so that back presses can be routed to it.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import com.localytics.android.Localytics
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.BaseEventHandlingActivity
import com.quatato.nyx.feature.base.event.PromoClickEvent
import com.quatato.nyx.feature.base.event.ShowHomeFeedEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.view.CounterBadgeView
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.fragment.AccountFragment
import com.quatato.nyx.feature.homefeed.fragment.BagFragment
import com.quatato.nyx.feature.homefeed.fragment.HomeFeedFragment
import com.quatato.nyx.feature.homefeed.fragment.MenuFragment
import com.quatato.nyx.feature.homefeed.fragment.PostingThanksDialogFragment
import com.quatato.nyx.feature.homefeed.fragment.ProfileFragment
import com.quatato.nyx.feature.homefeed.fragment.ShopFragment
import com.quatato.nyx.feature.homefeed.util.AvatarFiles
import com.quatato.nyx.feature.homefeed.util.BottomNavigationHelper
import com.quatato.nyx.feature.homefeed.util.SlidingListener
import io.getpivot.demandware.model.Order
import io.getpivot.demandware.util.BasketManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity
    : BaseEventHandlingActivity<ViewModel>(HomeFeedResources.Layout2.activity_main)
    , AccountFragment.OnSignOutListener
    , SlidingListener
    , BasketManager.BasketListener<NyxBasket> {

    private val counterBadge by lazy {
        CounterBadgeView(this)
    }

    private val counterBadgeHorizontalPadding by lazy {
        resources.getDimensionPixelSize(BaseResources.Dimen.bottom_sheet_counter_badge_horizontal_padding)
    }

    private val counterBadgeVerticalPadding by lazy {
        resources.getDimensionPixelSize(BaseResources.Dimen.bottom_sheet_counter_badge_vertical_padding)
    }

    // Non-null only while the last fragment passed to showFragment was a ProfileFragment;
    // onBackPressed relies on this.
    private var currentFragment: ProfileFragment? = null

    // The returned Boolean decides whether the tapped item becomes selected. True selects it;
    // false leaves the previous tab highlighted.
    private val navigationListener = { menuItem: MenuItem ->
        when (menuItem.itemId) {
            HomeFeedResources.Id.navigation_feed -> {
                Analytics.trackBottomNavigationClickEvent(this, "Home")

                showFragment(HomeFeedFragment.newInstance())

                true
            }

            HomeFeedResources.Id.navigation_shop -> {
                Analytics.trackBottomNavigationClickEvent(this, "Shop")

                showFragment(ShopFragment.newInstance())

                true
            }

            HomeFeedResources.Id.navigation_bag -> {
                Analytics.trackBottomNavigationClickEvent(this, "Bag")

                showFragment(BagFragment.newInstance())

                true
            }

            HomeFeedResources.Id.navigation_more -> {
                Analytics.trackBottomNavigationClickEvent(this, "More")

                showFragment(MenuFragment.newInstance())

                true
            }

            HomeFeedResources.Id.navigation_profile -> {
                Analytics.trackBottomNavigationClickEvent(this, "Me")

                val customer = App.currentCustomer

                // A null customer makes authType null, so it falls to the else branch like any
                // non-registered type. That opens sign-in and returns false, so the profile tab is
                // not selected.
                when (customer?.authType) {
                    "registered" -> {
                        showFragment(ProfileFragment.newInstance())

                        true
                    }

                    else -> {
                        Navigator.navigateToSignInSignUp(this)

                        false
                    }
                }
            }

            else -> false
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Configure Bottom Navigation
        bottomNavigation.itemIconTintList = null

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)

        BottomNavigationHelper.disableShiftMode(bottomNavigation)
        BottomNavigationHelper.setLabelsAllCaps(bottomNavigation, true)

        // The badge is attached to the bar item at index 3, and its padding is applied after
        // attaching it.
        BottomNavigationHelper.setBadgeView(bottomNavigation, 3, counterBadge)
        counterBadge.setPadding(
                counterBadgeHorizontalPadding,
                counterBadgeVerticalPadding,
                counterBadgeHorizontalPadding,
                counterBadgeVerticalPadding
        )

        // The badge is filled before the basket listener is registered, so it shows the current
        // basket without waiting for a callback.
        updateBasketCount()

        // This registration is paired with removeBasketListener in onDestroy.
        App.basketManager?.addBasketListener(this)

        // Configure initial state
        when (savedInstanceState) {
            // Routing happens only on a fresh start. A recreated activity with saved state skips
            // this block and so does not replace its fragment again.
            null -> {
                // The extra's presence, not its value, selects the profile tab; only a true value
                // also shows the thanks dialog. Setting selectedItemId runs navigationListener, so
                // the registered-customer check still applies.
                if (intent.hasExtra("media_upload_succeeded")) {
                    bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_profile

                    if (intent.getBooleanExtra("media_upload_succeeded", false)) {
                        showMediaUploadDialog()
                    }
                } else {
                    applyInitialRoute()
                }
            }
        }
    }

    override fun onDestroy() {
        App.basketManager?.removeBasketListener(this)

        super.onDestroy()
    }

    override fun handleNewIntent(intent: Intent) {
        super.handleNewIntent(intent)

        // setIntent must come before applyInitialRoute, because getRoute and getCouponCode read
        // the activity's intent property.
        setIntent(intent)

        applyInitialRoute()

        Localytics.onNewIntent(this, intent)
    }

    override fun onScreenView() {
    }

    // Routes come from two link shapes. For a link whose host equals Navigator.BASE_URL with path
    // /coupon/ABC, the route is "coupon"; for any other host, the host itself is the route, so a
    // host of "bag" gives "bag". With no intent data, the result is null.
    private fun getRoute(): String? {
        return when (intent.data?.host) {
            // Parse the first route directly off the home page
            Navigator.BASE_URL -> intent.data?.pathSegments?.firstOrNull()

            // Parse the host directly for everything else
            else -> intent.data?.host
        }
    }

    // The code sits one path segment later on BASE_URL links. For example, /coupon/ABC on BASE_URL
    // gives "ABC", while a coupon host with path /ABC also gives "ABC". A missing segment gives
    // null.
    private fun getCouponCode(): String? {
        if (getRoute() != "coupon") {
            return null
        }

        val uri = intent.data ?: return null
        val segments = uri.pathSegments ?: return null

        return when (uri.host) {
            Navigator.BASE_URL -> {
                segments.getOrNull(1)
            }

            else -> {
                segments.firstOrNull()
            }
        }
    }

    private fun applyInitialRoute() {
        // Make sure the bottom navigation is fully shown
        bottomNavigation.animate().translationY(0F)

        when (getRoute()) {
            "purchases", "orders" -> {
                showFragment(ProfileFragment.newInstance(2))

                // The listener is detached while the tab is selected, so the selection does not
                // run navigationListener a second time. A second run would replace the fragment
                // just shown, fire an extra analytics event, and redo the registered check. The
                // same detach, select and reattach pattern is used in each branch below.
                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_profile
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            "coupon", "bag" -> {
                showFragment(BagFragment.newInstance(getCouponCode()))

                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_bag
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            "account" -> {
                showFragment(ProfileFragment.newInstance(1))

                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_profile
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            "vault" -> {
                showFragment(ProfileFragment.newInstance(0))

                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_profile
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            "catalog" -> {
                showFragment(ShopFragment.newInstance())

                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_shop
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            "menu", "settings" -> {
                showFragment(MenuFragment.newInstance())

                bottomNavigation.setOnNavigationItemSelectedListener(null)
                bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_more
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
            }

            else -> {
                // With no known route, the listener is attached first so that selectFeedTab goes
                // through the normal tap path, which shows HomeFeedFragment and tracks "Home".
                bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)

                selectFeedTab()
            }
        }
    }

    private fun showMediaUploadDialog() {
        PostingThanksDialogFragment.newInstance().showDialog(supportFragmentManager)
    }

    override fun onSignOut() {
        AvatarFiles.clearAvatar(this)

        // The avatar is cleared before switching to the feed tab, which replaces the profile
        // screen shown for the signed-out user.
        selectFeedTab()
    }

    private fun selectFeedTab() {
        bottomNavigation.selectedItemId = HomeFeedResources.Id.navigation_feed
    }

    private fun showFragment(fragment: Fragment) {
        // Any fragment that is not a ProfileFragment clears currentFragment to null.
        currentFragment = fragment as? ProfileFragment

        supportFragmentManager
                .beginTransaction()
                .replace(HomeFeedResources.Id.fragmentContainer, fragment)
                .commit()
    }

    override fun onSliding(offset: Float) {
        if (offset < 1) {
            // The bar slides off by the part not yet revealed. With a height of 200 and an offset
            // of 0.25, translationY is 200 - 50 = 150; an offset of 0 hides it fully. Offsets of 1
            // or more pin it at 0.
            bottomNavigation.translationY = bottomNavigation.height.toFloat() - bottomNavigation.height * offset

        } else {
            bottomNavigation.translationY = 0F
        }
    }

    override fun onBackPressed() {
        // The default back handling is skipped only when the shown ProfileFragment's
        // authenticateWithFingerprint returns true. With no ProfileFragment shown, back behaves
        // normally.
        if (!currentFragment?.authenticateWithFingerprint().falseIfNull()) {
            super.onBackPressed()
        }
    }

    // All three basket callbacks ignore their arguments and recount from
    // basketManager.localBasket.
    override fun onBasketSubmitted(order: Order) {
        updateBasketCount()
    }

    override fun onBasketFetched(basket: NyxBasket?) {
        updateBasketCount()
    }

    override fun onBasketDeleted() {
        updateBasketCount()
    }

    private fun updateBasketCount() {
        // Item quantities are summed as a Double and truncated, so quantities of 2.0 and 1.0 give
        // 3. An empty list sums to 0, and a missing manager or basket also gives 0.
        counterBadge.count = App.basketManager?.localBasket?.productItems
                ?.map { it.quantity }
                ?.sum()   // Double
                ?.toInt() ?: 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: PromoClickEvent) {
        // Events that arrive while the activity is finishing are dropped, so there is no tracking
        // or navigation from a closing screen.
        if (isFinishing) {
            return
        }

        Analytics.trackPromoClickEvent(
                this,
                event.content.id,
                event.content.name,
                "Promo Tile",
                when (bottomNavigation.selectedItemId) {
                    HomeFeedResources.Id.navigation_feed -> "Home Feed"
                    else -> "Shop"
                }
        )

        // Promos without a deeplink are tracked but do not navigate anywhere.
        event.content.promo?.deeplink?.let {
            Navigator.navigateToUrl(this, it, false)
        }
    }

    // As a sticky subscriber, this also receives the last ShowHomeFeedEvent posted before
    // registration, and selects the feed tab through navigationListener.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ShowHomeFeedEvent) {
        selectFeedTab()
    }

    companion object {

        /**
         * The flag becomes the "media_upload_succeeded" extra that onLayoutReady checks on a fresh
         * start.
         */
        fun createIntent(context: Context, uploadSucceeded: Boolean): Intent {
            return Intent(context, MainActivity::class.java)
                    .putExtra("media_upload_succeeded", uploadSucceeded)
        }
    }
}
