/*
 * Shows a social user's detail screen, loading the user whose id comes from the launching intent's
 * "id" query parameter. Once the view model is ready, bindViewModel registers observers for
 * loading, error, user, Instagram profile, media and current customer, and only then calls
 * loadUser, so no result arrives before its observer exists. The results feed the header image,
 * name, badge, the other-looks carousel and a sign-in prompt for customers who are not
 * "registered". An app-bar offset listener and the toolbarCollapsed flag together swap the arrow,
 * toggle and toolbar text colors when the collapsing layout crosses its scrim trigger.
 */
package com.quatato.nyx.feature.socaildetail.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.adapter.VaultItemsAdapter
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.animateColor
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.socialdetail.ResourceIds
import com.quatato.nyx.feature.socialdetail.viewmodel.SocialUserDetailViewModel
import com.pelverio.olapic.model.InstagramUser
import com.pelverio.olapic.model.User

class SocialUserDetailActivity : ProgressActivity<SocialUserDetailViewModel>(ResourceIds.Layout.activity_social_user_detail, SocialUserDetailViewModel::class) {

    /**
     * Read once on first use, so the first load and every retry use the same id.
     */
    private val userId by lazy { intent.data.getQueryParameter("id") }

    private val expandedTextColor: Int by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_white) }
    private val collapsedTextColor: Int by lazy { ContextCompat.getColor(this, BaseResources.ColorResources.text_primary) }

    private val otherLooksAdapter: VaultItemsAdapter by lazy {
        VaultItemsAdapter(GlideApp.with(this), showDetails = false)
    }

    /**
     * Remembers which color set is applied, so the listener animates only on a state change and
     * not on every offset event.
     */
    private var toolbarCollapsed = false

    override fun onViewModelReady(viewModel: SocialUserDetailViewModel) {
        bindViewModel(viewModel)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(findViewById<Toolbar>(ResourceIds.Id.toolbar))

        // Makes the header square to the screen width; on a 1080 px wide screen the app bar is
        // 1080 px tall.
        findViewById<AppBarLayout>(ResourceIds.Id.appBar).layoutParams.height = resources.displayMetrics.widthPixels

        // Swap the toolbar colors once the visible app bar height crosses the scrim trigger
        findViewById<AppBarLayout>(ResourceIds.Id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val appBarHeight = findViewById<AppBarLayout>(ResourceIds.Id.appBar).height
            // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
            // height plus offset is the visible height. Example: height 1080 and offset -900 leave
            // 180; with a trigger of 200, 180 < 200 gives collapsed.
            val isExpanded = appBarHeight + verticalOffset >= findViewById<CollapsingToolbarLayout>(ResourceIds.Id.collapsingToolbarLayout).scrimVisibleHeightTrigger

            // Moving from expanded to collapsed animates from the white text color to the primary
            // one over the scrim's own duration, so the icons change together with the scrim.
            if (!toolbarCollapsed && !isExpanded) {
                toolbarCollapsed = true

                drawerArrowDrawable.animateColor(expandedTextColor, collapsedTextColor, findViewById<CollapsingToolbarLayout>(ResourceIds.Id.collapsingToolbarLayout).scrimAnimationDuration)
                animateVaultToggleNotCheckedColor(expandedTextColor, collapsedTextColor, findViewById<CollapsingToolbarLayout>(ResourceIds.Id.collapsingToolbarLayout).scrimAnimationDuration)
                toolbarTextColor = collapsedTextColor
            } else if (toolbarCollapsed && isExpanded) {
                toolbarCollapsed = false

                drawerArrowDrawable.animateColor(collapsedTextColor, expandedTextColor, findViewById<CollapsingToolbarLayout>(ResourceIds.Id.collapsingToolbarLayout).scrimAnimationDuration)
                animateVaultToggleNotCheckedColor(collapsedTextColor, expandedTextColor, findViewById<CollapsingToolbarLayout>(ResourceIds.Id.collapsingToolbarLayout).scrimAnimationDuration)
                toolbarTextColor = expandedTextColor
            }
        })

        findViewById<RecyclerView>(ResourceIds.Id.otherLooksRecyclerView).adapter = otherLooksAdapter
        // Lays the other looks out as one horizontal row.
        findViewById<RecyclerView>(ResourceIds.Id.otherLooksRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<ImageView>(ResourceIds.Id.instagramIcon).onClickWithCooldown(::onClickInstagramIcon)

        (findViewById<View>(BaseResources.IdResources.signInButton) as Button).onClickWithCooldown(::onClickSignIn)

        (findViewById<View>(BaseResources.IdResources.joinButton) as Button).onClickWithCooldown(::onClickJoin)
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Social User")
    }

    /**
     * Retrying repeats the load with the id from the intent.
     */
    override fun onClickRetry(view: View?) {
        viewModel.loadUser(userId)
    }

    private fun bindViewModel(viewModel: SocialUserDetailViewModel) {
        // This observer also sets the unregistered prompt, because that prompt depends on both the
        // loading value and the current customer.
        viewModel.isLoadingLiveData.observe(this, Observer<Boolean> {
            if (it == true) {
                showProgress()
            } else {
                hideProgress()
            }

            findViewById<FrameLayout>(ResourceIds.Id.unregisteredUserLayout).visibility = (viewModel.currentCustomerLiveData.value?.authType != "registered" && it == false).asVisibleWhenTrue()
        })

        viewModel.isErrorLiveData.observe(this, Observer<Boolean> {
            if (it == true) {
                showError()
            } else {
                hideError()
            }
        })

        viewModel.userLiveData.observe(this, Observer {
            bindUser(it)
        })

        viewModel.instagramUserLiveData.observe(this, Observer {
            if (it == null) {
                bindInstagramUser(InstagramUser(profilePictureUrl = viewModel.userLiveData.value?.avatarUrl, profilePictureHdUrl = viewModel.userLiveData.value?.avatarUrl))
            } else {
                bindInstagramUser(it)
            }
        })

        viewModel.isInstagramErrorLiveData.observe(this, Observer {
            // falseIfNull treats a null error value as no error; on an error the header gets the
            // same avatar fallback as above.
            if (it.falseIfNull()) {
                bindInstagramUser(InstagramUser(profilePictureUrl = viewModel.userLiveData.value?.avatarUrl, profilePictureHdUrl = viewModel.userLiveData.value?.avatarUrl))
            }
        })

        viewModel.mediaItemsLiveData.observe(this, Observer {
            // A null list clears the adapter, and the section shows only when there is at least
            // one item.
            otherLooksAdapter.setItems(it ?: emptyList())

            findViewById<LinearLayout>(ResourceIds.Id.otherLooksLayout).visibility = (it != null && !it.isEmpty()).asVisibleWhenTrue()
        })

        viewModel.currentCustomerLiveData.observe(this, Observer {
            // The layout shows only for customers not "registered" and once progress is explicitly
            // false; a null progress value hides it. It is re-evaluated when the customer or the
            // progress value changes.
            findViewById<FrameLayout>(ResourceIds.Id.unregisteredUserLayout).visibility = (it?.authType != "registered" && viewModel.isLoadingLiveData.value == false).asVisibleWhenTrue()
        })

        // Called last so every observer above is attached before any result is posted.
        viewModel.loadUser(userId)
    }

    private fun bindUser(user: User?) {
        // The badge shows whenever a user is present, whatever its fields.
        findViewById<TextView>(ResourceIds.Id.makeupCrewBadge).visibility = (user != null).asVisibleWhenTrue()

        findViewById<TextView>(ResourceIds.Id.nameText).text = user?.name
        findViewById<TextView>(ResourceIds.Id.nameText).visibility = user?.name.isNullOrBlank().not().asVisibleWhenTrue()

        // Builds the heading from an HTML string resource with the Instagram username; with no
        // username the text is null.
        findViewById<TextView>(ResourceIds.Id.otherLooksByUserText).text = user?.getInstagramUsername()?.let {
            Html.fromHtml(getString(BaseResources.Strings.social_heading_see_other_looks_by, it))
        }
        // The heading and the Instagram icon below are both hidden when there is no username.
        findViewById<TextView>(ResourceIds.Id.otherLooksByUserText).visibility = (viewModel.userLiveData.value?.getInstagramUsername() != null).asVisibleWhenTrue()

        findViewById<ImageView>(ResourceIds.Id.instagramIcon).visibility = (user?.getInstagramUsername() != null).asVisibleWhenTrue()
    }

    private fun bindInstagramUser(user: InstagramUser?) {
        // Uses the HD picture URL when present, falling back to the standard one, and passes the
        // image's current drawable along with it.
        findViewById<ImageView>(ResourceIds.Id.toolbarImage).load(this, user?.profilePictureHdUrl ?: user?.profilePictureUrl, findViewById<ImageView>(ResourceIds.Id.toolbarImage).drawable)
    }

    /**
     * Navigation happens first, then the click is logged with the label of the button pressed.
     */
    private fun onClickJoin() {
        Navigator.navigateToLoyalty(this)
        Analytics.trackMakeupCrewJoinClickEvent(this, "Join Today")
    }

    private fun onClickSignIn() {
        Navigator.navigateToSignInSignUp(this)
        Analytics.trackMakeupCrewJoinClickEvent(this, "Sign In")
    }

    private fun onClickInstagramIcon() {
        // Does nothing when no user or username is loaded; otherwise opens the profile URL built
        // from the username.
        viewModel.userLiveData.value?.getInstagramUsername()?.let {
            Navigator.navigateToUrl(this, "https://www.instagram.com/${it}")
        }
    }
}
