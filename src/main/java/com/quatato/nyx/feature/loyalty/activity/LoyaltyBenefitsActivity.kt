/*
 * Runs the loyalty dashboard screen: fixed views and listeners are set up once when the layout is
 * ready, then LiveData from the view model drives all customer-dependent content. The customer's
 * auth type switches between the guest join panel and the registered card panel. The loyalty
 * customer fills the card, stickers, referral code and either the pro or the non-pro layout. Three
 * fields carry state between callbacks: the card helper (used by back handling), the referral code
 * (used by invite clicks) and the app bar collapse flag (used to animate the floating close
 * button).
 */
package com.quatato.nyx.feature.loyalty.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerReward
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.handler.SocialAccountLinkingHandler
import com.quatato.nyx.feature.base.handler.SocialAccountLinkingHandlerImpl
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.CustomerCardHelper
import com.quatato.nyx.feature.base.util.falseIfNull
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.ExpandableLayout
import com.quatato.nyx.feature.base.viewmodel.LoyaltyCustomerViewModel
import com.quatato.nyx.feature.base.viewmodel.LoyaltyViewModel
import com.quatato.nyx.feature.loyalty.R
import com.quatato.nyx.feature.loyalty.adapter.CustomerBadgeAdapter
import com.quatato.nyx.feature.loyalty.adapter.LoyaltyHeaderAdapter
import com.quatato.nyx.feature.loyalty.adapter.LoyaltyInvitePagerAdapter
import com.quatato.nyx.feature.loyalty.listener.InviteFriendsListener
import com.quatato.nyx.feature.loyalty.listener.StickerClickListener
import com.quatato.nyx.feature.loyalty.sticker.StickerPreviewDialog

import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_loyalty_benefits.*

import org.jetbrains.anko.appcompat.v7.navigationIconResource

class LoyaltyBenefitsActivity : ProgressActivity<LoyaltyViewModel>(R.layout.activity_loyalty_benefits,
        LoyaltyViewModel::class), SocialAccountLinkingHandler by SocialAccountLinkingHandlerImpl, InviteFriendsListener, StickerClickListener {

    companion object {
        /**
         * Request code for the sign-in/sign-up screen; a result with this code and RESULT_OK
         * triggers a reload of the loyalty customer.
         */
        private const val RC_SIGN_IN_SIGN_UP = 56
    }

    /**
     * Replaced by a new helper each time a loyalty customer is bound; while it is still null, back
     * presses go straight to the default handling.
     */
    private var cardHelper: CustomerCardHelper? = null
    /**
     * Taken from the first referral code of the bound customer; while it is null, invite clicks do
     * nothing.
     */
    private var referralCode: String? = null
    /**
     * Last seen collapse state of the app bar, so the close button animates only when that state
     * flips and not on every scroll offset.
     */
    private var isCollapsed = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        showFingerprintAuth()
    }

    override fun onViewModelReady(viewModel: LoyaltyViewModel) {
        // A null loading value counts as not loading, so the overlay is hidden.
        viewModel.isLoadingLiveData.observe(this, Observer { isLoading ->
            if (isLoading == true) {
                showProgress()
            } else {
                hideProgress()
            }
        })
        viewModel.customerLiveData.observe(this, Observer { customer ->
            if (customer != null) {
                bindCustomerAuthState(customer)
            }
        })
        viewModel.loyaltyCustomerLiveData.observe(this, Observer { customer ->
            if (customer != null) {
                // The ?. call does nothing if the invite pager has no adapter yet.
                socialPager.adapter?.notifyDataSetChanged()
                bindLoyaltyCustomer(customer)
            }
        })
        viewModel.eventsLiveData.observe(this, Observer { events ->
            if (events != null) {
                bindActivityFeed(events)
            }
        })
        viewModel.errorLiveData.observe(this, Observer { error ->
            if (error != null) {
                setErrorMessage(error)
                showError()
            }
        })
        viewModel.isAuthenticatedLiveDate.observe(this, Observer {
            // Each change of the authenticated flag registers the birthday gift click again with
            // the new value.
            bindBirthdayGift(it.falseIfNull())
        })
        // The cast throws unless this screen's view model is also a LoyaltyCustomerViewModel.
        SocialAccountLinkingHandlerImpl.bindSocialAccountLinkingHandler(this, viewModel as LoyaltyCustomerViewModel, false)
        // Loading starts only after every observer above is attached.
        viewModel.loadLoyaltyCustomer()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Loyalty Dashboard")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed sign-in is ignored; only a successful one reloads the data.
        if (requestCode == RC_SIGN_IN_SIGN_UP && resultCode == Activity.RESULT_OK) {
            viewModel.loadLoyaltyCustomer()
        }
    }

    override fun showProgress() {
        super.showProgress()
        // The overlay stays shown while loading or while an error is shown; the hide methods make
        // it INVISIBLE, so it keeps its layout space.
        overlay.visibility = View.VISIBLE
    }

    override fun showError() {
        super.showError()
        overlay.visibility = View.VISIBLE
    }

    override fun onClickRetry(v: View?) {
        viewModel.loadLoyaltyCustomer()
    }

    override fun hideError() {
        super.hideError()
        overlay.visibility = View.INVISIBLE
    }

    override fun hideProgress() {
        super.hideProgress()
        overlay.visibility = View.INVISIBLE
    }

    override fun onAuthenticated() {
        viewModel.authenticated()
        super.onAuthenticated()
    }

    private fun onClickEditProfile() {
        Navigator.navigateToEditProfile(this)
    }

    /**
     * The click reads the customer at click time, not at bind time, and acts only when a customer
     * is loaded and has no birthday. An authenticated user goes straight to profile editing;
     * otherwise onClickEditProfile is handed to requestUnlockContent.
     */
    private fun bindBirthdayGift(isAuthenticated: Boolean) {
        birthdayGiftContainer.onClickWithCooldown { _ ->
            val customer = viewModel.customerLiveData.value
            if (customer != null && customer.birthday == null) {
                if (isAuthenticated) {
                    onClickEditProfile()
                } else {
                    requestUnlockContent(::onClickEditProfile)
                }
            }
        }
    }

    /**
     * Sets up the toolbar, lists, pager, link buttons and app bar listener, none of which depend
     * on customer data.
     */
    private fun showFingerprintAuth() {
        setupToolbar(toolbar)
        toolbar.navigationIconResource = com.quatato.nyx.feature.base.R.drawable.ic_close_white_24dp
        moreDetailsContainer.setProgressListener(object : ExpandableLayout.ProgressListener {
            override fun onExpandProgress(state: Int, progress: Float) {
                // State 0 turns the arrow from 0 to 180 degrees as progress goes from 0 to 1, and
                // state 1 turns it back from 180 to 0; at progress 0.5 both give 90. Other states
                // leave the arrow as it is.
                when (state) {
                    0 -> {
                        moreDetailsArrow.rotation = 180 * progress
                    }
                    1 -> {
                        moreDetailsArrow.rotation = 180 * (1 - progress)
                    }
                    else -> {
                    }
                }
            }
        })
        stickersGrid.layoutManager = GridLayoutManager(this, 5)
        activityFeedList.layoutManager = LinearLayoutManager(this)
        shareWithFriends.onClickWithCooldown { _ ->
            onInviteFriendsClick()
        }
        termsAndConditions.onClickWithCooldown { _ ->
            Navigator.navigateToUrl(this, getString(com.quatato.nyx.feature.base.R.string.makeup_crew_terms))
        }
        faq.onClickWithCooldown { _ ->
            Navigator.navigateToUrl(this, getString(com.quatato.nyx.feature.base.R.string.faq_url))
        }
        socialPager.pageMargin = resources.getDimensionPixelOffset(com.quatato.nyx.feature.base.R.dimen.activity_horizontal_margin)
        socialPager.adapter = LoyaltyInvitePagerAdapter(this)
        pageIndicator.setViewPager(socialPager)
        makeupCrewProLogo.onClickWithCooldown { _ ->
            Analytics.trackMakeupCrewBecomeCrewProClickEvent(this)
            Navigator.navigateToMakeupCrewProActivity(this)
        }
        applyNowButton.onClickWithCooldown { _ ->
            Navigator.navigateToUrl(this, getString(com.quatato.nyx.feature.base.R.string.makeup_crew_pro_url))
        }
        floatingCloseButton.onClickWithCooldown { _ ->
            onBackPressed()
        }
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = appBar.height + verticalOffset < collapsingToolbarLayout.scrimVisibleHeightTrigger
            // Acts only on a change of state, so the fade animation is not restarted on every
            // offset callback.
            if (!isCollapsed && collapsed) {
                isCollapsed = true
                setCloseButtonVisible(isCollapsed)
            } else if (isCollapsed && !collapsed) {
                isCollapsed = false
                setCloseButtonVisible(isCollapsed)
            }
        })
        // The close button starts hidden and not clickable until the bar collapses.
        setCloseButtonVisible(false)
    }

    private fun bindCustomerAuthState(customer: NyxCustomer) {
        // Only "guest" and "registered" are handled; any other auth type leaves every view as it
        // was.
        if (customer.authType == "guest") {
            makeupCrewProText.text = Html.fromHtml(getString(R.string.loyalty_apply_now_text))
            joinButton.onClickWithCooldown { _ ->
                openSignInSignUp(true)
            }
            joinTodayButton.onClickWithCooldown { _ ->
                openSignInSignUp(true)
            }
            signInButton.onClickWithCooldown { _ ->
                openSignInSignUp(false)
            }
            joinContainer.visibility = View.VISIBLE
            cardFace.visibility = View.GONE
            cardBack.visibility = View.GONE
            exclusiveRewardsIcon.visibility = View.VISIBLE
            exclusiveRewardsPrices.visibility = View.VISIBLE
            exclusiveRewardTextBelow.visibility = View.VISIBLE
            nextRewardInfo.visibility = View.GONE
            makeupCrewRegisteredContainer.visibility = View.GONE
            makeupCrewUnregisteredContainer.visibility = View.VISIBLE
            exclusiveRewardsSubtitle.text = getString(R.string.loyalty_exclusive_rewards_explanation_label)
            makeupCrewProBenefitsInfo.visibility = View.GONE
        } else if (customer.authType == "registered") {
            joinContainer.visibility = View.GONE
            cardFace.visibility = View.VISIBLE
            cardBack.visibility = View.INVISIBLE
            exclusiveRewardsIcon.visibility = View.GONE
            exclusiveRewardsPrices.visibility = View.GONE
            exclusiveRewardTextBelow.visibility = View.GONE
            makeupCrewRegisteredContainer.visibility = View.VISIBLE
            makeupCrewUnregisteredContainer.visibility = View.GONE
            if (customer.birthday == null) {
                birthdayGiftUntil.text = getString(R.string.loyalty_share_birthday_text)
            } else {
                // Shows the number of days to the next birthday, as computed by daysUntil.
                birthdayGiftUntil.text = getString(R.string.loyalty_birthday_gift_until_text, daysUntil(customer.birthday!!))
            }
        }
    }

    private fun bindLoyaltyCustomer(customer: LoyaltyCustomer) {
        // The activity is passed through a WeakReference, and the previous helper is dropped on
        // every new emission.
        cardHelper = CustomerCardHelper(WeakReference(this), cardFace, cardBack, overlay).also {
            it.setCustomerData(customer)
        }
        val stickers = customer.customerBadges
        if (stickers != null) {
            bindStickers(stickers)
        }
        // Only the first referral code is kept; a missing or empty list leaves the earlier value
        // in place.
        customer.customerReferrals?.referralCodes?.firstOrNull()?.let {
            referralCode = it.referralCode
        }
        // The pro and non-pro branches set the same views to opposite states (toolbar icon,
        // background, logo, dividers, benefit sections), so whichever customer comes in last fully
        // decides the layout.
        if (customer.isPro()) {
            toolbar.navigationIconResource = com.quatato.nyx.feature.base.R.drawable.ic_close_white_24dp
            exclusiveRewardsTitle.text = getString(R.string.loyalty_exclusive_rewards_pro_label)
            exclusiveRewardsSubtitle.text = getString(R.string.loyalty_exclusive_rewards_explanation_registered_pro_label)
            (findViewById(com.quatato.nyx.feature.base.R.id.background) as View).visibility = View.VISIBLE
            (findViewById(com.quatato.nyx.feature.base.R.id.logo) as ImageView).setImageResource(com.quatato.nyx.feature.base.R.drawable.ic_nyx_makeup_pro)
            moreDetailsContent.movementMethod = LinkMovementMethod.getInstance()
            moreDetailsContent.text = Html.fromHtml(getString(R.string.loyalty_more_details_text_pro))
            moreDetailsContent.gravity = Gravity.START
            // Called after the text and gravity of the expandable content have changed.
            moreDetailsContainer.remeasureContent()
            makeupCrewProLogo.visibility = View.GONE
            benefitsContainer.visibility = View.GONE
            exclusiveRewardsDivider.visibility = View.GONE
            moreDetailsDivider.visibility = View.VISIBLE
            nextRewardInfo.visibility = View.GONE
            makeupCrewProBenefitsInfo.visibility = View.VISIBLE
            makeupCrewProDiscountDetails.movementMethod = LinkMovementMethod.getInstance()
            makeupCrewProDiscountDetails.text = Html.fromHtml(getString(R.string.loyalty_makeup_crew_pro_discount_details))
            // The container is emptied first, so a repeated emission does not add the benefit rows
            // twice.
            makeupCrewProBenefitsContainer.removeAllViews()
            for (benefit in resources.getStringArray(R.array.loyalty_makeup_crew_pro_benefits)) {
                makeupCrewProBenefitsContainer.inflate(R.layout.layout_makeup_crew_pro_benefit_item).apply {
                    (findViewById(R.id.benefitTitle) as TextView).text = benefit
                    makeupCrewProBenefitsContainer.addView(this)
                }
            }
        } else {
            toolbar.navigationIconResource = com.quatato.nyx.feature.base.R.drawable.ic_close_black_24dp
            exclusiveRewardsTitle.text = getString(R.string.loyalty_exclusive_rewards_label)
            exclusiveRewardsSubtitle.text = getString(R.string.loyalty_exclusive_rewards_explanation_registered_label)
            (findViewById(com.quatato.nyx.feature.base.R.id.background) as View).visibility = View.GONE
            (findViewById(com.quatato.nyx.feature.base.R.id.logo) as ImageView).setImageResource(com.quatato.nyx.feature.base.R.drawable.ic_nyx_makeup)
            makeupCrewProLogo.visibility = View.VISIBLE
            benefitsContainer.visibility = View.VISIBLE
            exclusiveRewardsDivider.visibility = View.VISIBLE
            moreDetailsDivider.visibility = View.GONE
            makeupCrewProBenefitsInfo.visibility = View.GONE
            nextRewardInfo.visibility = View.VISIBLE
            // Only the first reward is shown; if there is none, the previous reward views stay as
            // they are.
            customer.customerRewards?.firstOrNull()?.let { reward ->
                bindNextReward(reward)
            }
            makeupCrewProLogoText.text = Html.fromHtml(getString(R.string.loyalty_makeup_crew_pro_learn_more))
            // enrolledAt must be set for non-pro customers, or the !! throws. A result of 0 means
            // the anniversary is today, and the text then shows the date 30 days from now with a
            // numeric date and year; otherwise it shows the day count.
            anniversaryGiftUntil.text = daysUntil(customer.enrolledAt!!).let { days ->
                if (days == 0) {
                    getString(R.string.loyalty_anniversary_offer_happy_anniversary, DateUtils.formatDateTime(
                            this,
                            Calendar.getInstance().also { it.add(Calendar.DAY_OF_MONTH, 30) }.timeInMillis,
                            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
                    ))
                } else {
                    getString(R.string.loyalty_anniversary_offer_until_text, days)
                }
            }
            moreDetailsContent.text = getString(R.string.loyalty_more_details_text)
            moreDetailsContent.gravity = Gravity.CENTER
            moreDetailsContainer.remeasureContent()
        }
        // Hides the progress overlay once the loyalty data is bound.
        hideProgress()
    }

    /**
     * Moves the date into the current year in the same time zone as now. If its day of the year
     * has already passed, it moves to next year. The gap is then divided by 86,400,000 ms per day
     * and truncated. Example: now 10 March 15:00, date 12 March 00:00 gives 1.375 days, so 1. A
     * date of today at 00:00 gives -0.625, which becomes 0. The return inside the lambdas returns
     * from daysUntil itself.
     */
    private fun daysUntil(date: Date): Int {
        return try {
            Calendar.getInstance().also { it.time = date }.let { fromTime ->
                Calendar.getInstance().also { it.timeZone = fromTime.timeZone }.let { toTime ->
                    fromTime.set(Calendar.YEAR, toTime.get(Calendar.YEAR))
                    // Days of the year are compared rather than full times, so a date earlier
                    // today stays in this year instead of jumping a year ahead.
                    if (fromTime.get(Calendar.DAY_OF_YEAR) < toTime.get(Calendar.DAY_OF_YEAR)) {
                        fromTime.add(Calendar.YEAR, 1)
                    }
                    return ((fromTime.timeInMillis - toTime.timeInMillis) / 8.64E7f).toInt()
                }
            }
        } catch (ignored: ParseException) {
            0
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindNextReward(reward: CustomerReward) {
        nextRewardIcon.load(GlideApp.with(this), reward.imageUrl)
        // Shows the reward's points to redeem, prefixed with a dollar sign.
        nextRewardPrice.text = "$" + reward.pointsToRedeem
        nextRewardProgress.progress = reward.progress
    }

    /**
     * Replaces the grid adapter on each binding; "view all" opens the full sticker list, not only
     * what the grid shows.
     */
    private fun bindStickers(stickers: List<CustomerBadge>) {
        stickersGrid.adapter = CustomerBadgeAdapter(stickers, GlideApp.with(this), this).apply {
            setSelectedPosition(15)
        }
        stickersViewAll.onClickWithCooldown { _ ->
            startActivity(MakeupCrewStickersActivity.newIntent(this, stickers))
        }
    }

    private fun bindActivityFeed(events: List<Event>) {
        activityFeedList.adapter = LoyaltyHeaderAdapter().also {
            // Shows at most the first five events; min() keeps subList in range for shorter or
            // empty lists, while "view all" gets the full list.
            it.addAll(events.subList(0, Math.min(events.size, 5)))
        }
        activityFeedViewAll.onClickWithCooldown { _ ->
            startActivity(ActivityFeedActivity.newIntent(this, events))
        }
    }

    private fun setCloseButtonVisible(visible: Boolean) {
        floatingCloseButton.isClickable = visible
        // Visible means full alpha and app bar elevation; hidden means alpha 0 and z 0.
        // Clickability changes at once, before the animation finishes.
        ViewCompat.animate(floatingCloseButton).alpha(if (visible) 1f else 0f).z(if (visible) resources.getDimensionPixelSize(
                com.quatato.nyx.feature.base.R.dimen.app_bar_elevation).toFloat() else 0f).start()
    }

    override fun onInviteFriendsClick() {
        referralCode?.let {
            Navigator.navigateToReferralScreen(this, it)
        }
    }

    override fun onStickerClick(stickers: List<CustomerBadge>, position: Int) {
        // The analytics label falls back from displayName to name to "Undefined"; position must be
        // a valid index into stickers.
        Analytics.trackMakeupCrewStickerClickEvent(this, stickers[position].displayName ?: stickers[position].name ?: "Undefined")
        StickerPreviewDialog.newInstance(stickers, position).showDialog(supportFragmentManager)
    }

    private fun openSignInSignUp(isSignUp: Boolean) {
        Navigator.navigateToSignInSignUpForResult(this, RC_SIGN_IN_SIGN_UP, openToSignUp = isSignUp)
    }

    override fun onBackPressed() {
        // Back first turns a flipped card back to its face; only when no card is flipped, or no
        // helper exists yet, does the screen close.
        if (cardHelper?.cardIsFlipped.falseIfNull()) {
            cardHelper?.switchToFace()
        } else {
            super.onBackPressed()
        }
    }
}
