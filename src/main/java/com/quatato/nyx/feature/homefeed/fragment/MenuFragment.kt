/*
 * Builds the "more" menu screen: a search bar, two navigation menus, social and footer links, and
 * an optional fingerprint switch, all wired up in onViewCreated. Main menu taps become click
 * events on the default EventBus for other components to handle. The shop item expands or
 * collapses a list of categories that the view model loads into the categories field. Scrolling
 * past a threshold raises the search bar's children, and the view model's error and loading
 * LiveData drive the base fragment's error and progress views. The categoriesExpanded and
 * headerScrolled fields track UI state between callbacks.
 */
package com.quatato.nyx.feature.homefeed.fragment

import android.arch.lifecycle.Observer
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.event.AccountClickEvent
import com.quatato.nyx.feature.base.event.BeautyBarClickEvent
import com.quatato.nyx.feature.base.event.BeautyProfileClickEvent
import com.quatato.nyx.feature.base.event.ClickEvent
import com.quatato.nyx.feature.base.event.CrewClickEvent
import com.quatato.nyx.feature.base.event.CustomerServiceClickEvent
import com.quatato.nyx.feature.base.event.StoresClickEvent
import com.quatato.nyx.feature.base.event.VaultClickEvent
import com.quatato.nyx.feature.base.event.ViewClickEvent
import com.quatato.nyx.feature.base.fragment.ProgressFragment
import com.quatato.nyx.feature.base.handler.SearchHandlerImpl
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.FingerprintBehavior
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import com.quatato.nyx.feature.homefeed.viewmodel.MenuViewModel

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.childrenRecursiveSequence
import org.jetbrains.anko.childrenSequence

/**
 * The base class gets the layout and the view-model class, and supplies viewModel plus showError,
 * showProgress, credentialsAuth and the callbacks overridden here.
 */
class MenuFragment : ProgressFragment<MenuViewModel>(
        HomeFeedResources.Layout2.fragment_menu,
        MenuViewModel::class
) {

    /**
     * Stays null until the view model first emits; expandCategories adds nothing while it is null.
     */
    private var categories: List<NyxCategory>? = null

    companion object {
        /**
         * Takes no arguments, so the fragment has no state to restore from a Bundle.
         */
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }

    /**
     * Reloads the categories after an error; the LiveData observers then update the error,
     * progress and category state.
     */
    override fun onRetryClicked(view: View) {
        viewModel.refreshCategories()
    }

    /**
     * Holds the last state passed to animateSearchBar, so the elevation animates only when the
     * scroll crosses the threshold, not on every scroll event.
     */
    private var headerScrolled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view starts with an empty category container, so the flag is reset to match;
        // otherwise the first shop tap would try to collapse an empty list.
        categoriesExpanded = false
        activity?.window?.let {
            // Without this flag the window ignores statusBarColor.
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ContextCompat.getColor(it.context, BaseResources.ColorResources.background_material)
            // OR-ing keeps the flags already set and adds the light-status-bar flag, which draws
            // dark status icons over the light background.
            it.decorView.systemUiVisibility = it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        view.findViewById<FrameLayout>(HomeFeedResources.Id.searchBar).apply {
            SearchHandlerImpl.bindSearchHandler(this)
        }

        view.findViewById<NavigationView>(HomeFeedResources.Id.menu).apply {
            // A null tint list shows the item icons in their own drawable colours instead of a
            // single tint.
            itemIconTintList = null

            // Post a click event for the selected menu item.
            setNavigationItemSelectedListener { menuItem ->
                Analytics.trackMoreMenuNavigationClickEvent(this@MenuFragment.context!!, menuItem.title.toString())
                // Each event carries the fragment's root view, not the menu item; the lessons item
                // sends a plain ViewClickEvent, and ids not listed here post nothing.
                when (menuItem.itemId) {
                    HomeFeedResources.Id.profile -> postClickEvent(BeautyProfileClickEvent(view))
                    HomeFeedResources.Id.vault -> postClickEvent(VaultClickEvent(view))
                    HomeFeedResources.Id.bar -> postClickEvent(BeautyBarClickEvent(view))
                    HomeFeedResources.Id.crew -> postClickEvent(CrewClickEvent(view))
                    HomeFeedResources.Id.stores -> postClickEvent(StoresClickEvent(view))
                    HomeFeedResources.Id.account -> postClickEvent(AccountClickEvent(view))
                    HomeFeedResources.Id.lessons -> postClickEvent(ViewClickEvent(view))
                    HomeFeedResources.Id.service -> postClickEvent(CustomerServiceClickEvent(view))
                }
                // Returning true tells NavigationView to show the item as selected.
                true
            }
        }

        view.findViewById<NavigationView>(HomeFeedResources.Id.menuShop).apply {
            itemIconTintList = null
            setNavigationItemSelectedListener { menuItem ->
                when (menuItem.itemId) {
                    // Only the shop item is handled; its taps alternate between expanding and
                    // collapsing the category list.
                    HomeFeedResources.Id.shop -> {
                        toggleCategories(menuItem)
                    }
                }
                true
            }
            // Turning off nested scrolling on the menu and every descendant leaves all scrolling
            // to the outer NestedScrollView, so the menus scroll as part of the page.
            isNestedScrollingEnabled = false
            childrenRecursiveSequence().forEach {
                it.isNestedScrollingEnabled = false
            }
        }

        view.findViewById<NavigationView>(HomeFeedResources.Id.menu).apply {
            isNestedScrollingEnabled = false
            childrenRecursiveSequence().forEach {
                it.isNestedScrollingEnabled = false
            }
        }

        // Each social and footer link logs its label to analytics first and then opens its address
        // through navigateToUrl.
        view.findViewById<ImageView>(HomeFeedResources.Id.buttonInstagram).apply {
            setOnClickListener { Analytics.trackMoreMenuSocialItemClickEvent(this@MenuFragment.context!!, "Instagram"); navigateToUrl("https://www.instagram.com/examplebrand/") }
        }
        view.findViewById<ImageView>(HomeFeedResources.Id.buttonFacebook).apply {
            setOnClickListener { Analytics.trackMoreMenuSocialItemClickEvent(this@MenuFragment.context!!, "Facebook"); navigateToUrl("https://www.facebook.com/examplebrand") }
        }
        view.findViewById<ImageView>(HomeFeedResources.Id.buttonTwitter).apply {
            setOnClickListener { Analytics.trackMoreMenuSocialItemClickEvent(this@MenuFragment.context!!, "Twitter"); navigateToUrl("https://twitter.com/examplebrand") }
        }
        view.findViewById<ImageView>(HomeFeedResources.Id.buttonPinterest).apply {
            setOnClickListener { Analytics.trackMoreMenuSocialItemClickEvent(this@MenuFragment.context!!, "Pinterest"); navigateToUrl("https://www.pinterest.com/examplebrand/") }
        }
        view.findViewById<ImageView>(HomeFeedResources.Id.buttonYoutube).apply {
            setOnClickListener { Analytics.trackMoreMenuSocialItemClickEvent(this@MenuFragment.context!!, "YouTube"); navigateToUrl("https://www.youtube.com/examplebrand") }
        }

        // Footer
        view.findViewById<TextView>(HomeFeedResources.Id.textViewPrivacy).apply {
            setOnClickListener { Analytics.trackMoreMenuFooterItemClickEvent(this@MenuFragment.context!!, "Privacy Policy"); navigateToUrl("https://www.examplebrand.example/customer-service-privacy-policy.html") }
        }
        view.findViewById<TextView>(HomeFeedResources.Id.textViewTerms).apply {
            setOnClickListener { Analytics.trackMoreMenuFooterItemClickEvent(this@MenuFragment.context!!, "Terms of Use"); navigateToUrl("https://www.examplebrand.example/termsandconditions.html") }
        }
        view.findViewById<TextView>(HomeFeedResources.Id.textViewSite).apply {
            setOnClickListener { Analytics.trackMoreMenuFooterItemClickEvent(this@MenuFragment.context!!, "examplebrand.example"); navigateToUrl("https://www.examplebrand.example") }
        }
        view.findViewById<TextView>(HomeFeedResources.Id.textViewCopyright).apply {
            setOnClickListener { Analytics.trackMoreMenuFooterItemClickEvent(this@MenuFragment.context!!, "Copyright"); navigateToUrl("https://www.examplebrand.example") }
        }
        view.findViewById<TextView>(HomeFeedResources.Id.textViewMakeUpCom).apply {
            setOnClickListener { Analytics.trackMoreMenuFooterItemClickEvent(this@MenuFragment.context!!, "makeup.com"); navigateToUrl("https://www.makeup.com") }
        }

        // This needs the view to exist, because it calls requireView to find the switch and its
        // container.
        authenticateWithFingerprint()

        val scrollView = view.findViewById<NestedScrollView>(HomeFeedResources.Id.scrollView)
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            // The fragment's view may already be gone when a late scroll event arrives.
            this.view?.findViewById<NestedScrollView>(HomeFeedResources.Id.scrollView)?.let { currentScrollView ->
                val y = currentScrollView.scrollY
                // scrollY is in pixels. For example, a scrollY of 150 makes scrolled true; if
                // headerScrolled was false, the bar is raised once and later events above 100 do
                // nothing.
                val scrolled = y > 100

                if (scrolled != headerScrolled) {
                    headerScrolled = scrolled
                    animateSearchBar(scrolled)
                }
            }
        }

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not add duplicates. A null value counts as false and hides the
        // error.
        viewModel.isErrorLiveData.observe(viewLifecycleOwner, Observer { isError ->
            if (isError == true) {
                showError()
            } else {
                hideError()
            }
        })

        viewModel.isLoadingLiveData.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading == true) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        // This only stores the list. An expanded list is not rebuilt when new categories arrive;
        // it changes on the next collapse and expand.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner, Observer {
            this.categories = it
        })

        // Called after the observers are registered, so the first results reach them.
        viewModel.refreshCategories()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(context!!, "Menu")
    }

    private fun authenticateWithFingerprint() {
        // The fingerprint switch appears only on API 23 and later, for a customer whose authType
        // is "registered", when FingerprintBehavior reports hardware available. In any other case
        // the container keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            App.currentCustomer?.let {
                if (it.authType == "registered") {
                    context?.let { context ->
                        if (FingerprintBehavior(context).isFingerprintAuthAvailable()) {
                            requireView().findViewById<SwitchCompat>(HomeFeedResources.Id.fingerprintSwitch).apply {
                                // The switch ignores direct taps; the container's click handler
                                // decides the checked state and the stored preference together, so
                                // the two stay in step.
                                isClickable = false
                                isChecked = App.preferences.fingerprintAuthEnabled
                                requireView().findViewById<RelativeLayout>(HomeFeedResources.Id.fingerprintSwitchContainer).run {
                                    visibility = View.VISIBLE
                                    onClickWithCooldown {
                                        if (isChecked) {
                                            isChecked = false
                                            App.preferences.fingerprintAuthEnabled = false
                                        } else {
                                            // Turning the switch on needs an authenticated
                                            // session. Otherwise the user is asked for
                                            // credentials, and the switch stays unchecked here.
                                            if (App.isAuthenticated) {
                                                isChecked = true
                                                App.preferences.fingerprintAuthEnabled = true
                                            } else {
                                                promptCredentials()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Overrides the base class callback: it stores the preference as enabled and checks the
     * switch, which requires the view to exist.
     */
    override fun onAuthenticated() {
        App.preferences.fingerprintAuthEnabled = true

        requireView().findViewById<SwitchCompat>(HomeFeedResources.Id.fingerprintSwitch).apply {
            isChecked = true
        }
    }

    private var categoriesExpanded = false

    /**
     * categoriesExpanded picks the branch, so expand never runs twice in a row and the container
     * never gets duplicate rows.
     */
    private fun toggleCategories(item: MenuItem) {
        if (categoriesExpanded) {
            collapseCategories(item)
        } else {
            expandCategories(item)
        }
    }

    private fun expandCategories(item: MenuItem) {
        Analytics.trackMoreMenuExpandMenuClickEvent(context!!, item.title.toString())
        requireView().findViewById<ImageView>(HomeFeedResources.Id.expandCategoriesIcon).run {
            // The drawable must be an Animatable (an animated plus-to-minus icon); otherwise the
            // cast throws.
            setImageResource(BaseResources.DrawableResources.ic_plus_to_minus)
            (drawable as Animatable).start()
        }
        // Adds one row per category, in list order. Each row's click logs the category name and
        // opens that category, but only while the fragment still has a context.
        this.categories?.forEach { category ->
            addCategoryItem(category) {
                context?.let {
                    Analytics.trackMoreMenuExpandableMenuSubItemClickEvent(context!!, category.name)
                    Navigator.navigateToCategory(it, category)
                }
            }
        }
        categoriesExpanded = true
    }

    private fun collapseCategories(item: MenuItem) {
        requireView().findViewById<ImageView>(HomeFeedResources.Id.expandCategoriesIcon).run {
            setImageResource(BaseResources.DrawableResources.ic_minus_to_plus)
            (drawable as Animatable).start()
        }
        // Removes every row that expandCategories added, so the next expand rebuilds the list from
        // the latest categories.
        requireView().findViewById<LinearLayout>(HomeFeedResources.Id.container).apply {
            removeAllViews()
        }
        categoriesExpanded = false
    }

    private fun addCategoryItem(category: NyxCategory, onClick: () -> Unit) {
        // With a null parent, the root layout params of the row layout are dropped, and the
        // container applies its default params when the row is added.
        val item = LayoutInflater.from(context).inflate(HomeFeedResources.Layout2.item_menu, null, false)
        item.findViewById<TextView>(HomeFeedResources.Id.subcategory).run {
            text = category.name
        }
        requireView().findViewById<LinearLayout>(HomeFeedResources.Id.container).run {
            addView(item)
        }
        item.setOnClickListener {
            onClick()
        }
    }

    /**
     * Does nothing when the fragment is detached and has no context.
     */
    private fun navigateToUrl(url: String) {
        context?.let {
            Navigator.navigateToUrl(it, url)
        }
    }

    /**
     * Only subscribers registered on the default EventBus receive these events.
     */
    private fun postClickEvent(event: ClickEvent) =
            EventBus.getDefault().post(event)

    /**
     * The elevation is the app-bar dimension converted to pixels when raised, and 0 when lowered.
     * Only direct children of the search bar are animated along z, not the bar itself.
     */
    private fun animateSearchBar(animate: Boolean) {
        requireView().findViewById<FrameLayout>(HomeFeedResources.Id.searchBar).apply {
            // Elevation of the search bar children while the header is scrolled.
            val elevation = if (animate) {
                this@MenuFragment.resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat()
            } else 0f
            // Animate the elevation of the search bar's direct children.
            childrenSequence().forEach { view ->
                ViewCompat.animate(view)
                .z(elevation)
                .start()
            }
        }
    }

    /**
     * Hands the credential prompt to the base class's credentialsAuth.
     */
    private fun promptCredentials() {
        credentialsAuth()
    }
}
