/*
 * Backs a two-page pager: page 0 is an invite card that reports taps to the listener, and page 1
 * is a social card with a sign-in button and link toggles for three networks. Each page is
 * inflated when first needed, added to the container and returned as its own key. isViewFromObject
 * and destroyItem depend on that key being the view. The social toggles show whether the current
 * loyalty customer has a matching identity at the moment the card is inflated.
 */
package com.quatato.nyx.feature.loyalty.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.handler.SocialAccountLinkingHandlerImpl
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CheckableImageView
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import com.quatato.nyx.feature.loyalty.listener.InviteFriendsListener

class LoyaltyInvitePagerAdapter(private val listener: InviteFriendsListener) : PagerAdapter() {
    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, anObject: Any): Boolean {
        return view == anObject
    }

    /**
     * Only positions 0 and 1 exist, which matches getCount; any other position throws.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item: View =
            when (position) {
                0 -> createInviteFriendsCard(container)
                1 -> createSocialCard(container)
                else -> throw IllegalStateException()
            }
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, anObject: Any) {
        // This cast holds because instantiateItem always returns the inflated view as the key.
        container.removeView(anObject as View)
    }

    // Forces pages to be recreated whenever the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    private fun createInviteFriendsCard(parent: ViewGroup) =
        parent.inflate(LoyaltyResources.LayoutResources.layout_invite_friends_card).apply {
            onClickWithCooldown { _ -> listener.onInviteFriendsClick() }
        }

    private fun createSocialCard(parent: ViewGroup) =
        parent.inflate(LoyaltyResources.LayoutResources.layout_social_card).apply {
            // Each lookup is cast to a concrete type, so a layout whose id points at a different
            // view type throws ClassCastException here.
            val connectAccountButton = findViewById<View>(LoyaltyResources.IdResources.connectAccountButton) as View
            val instagramButton = findViewById<View>(BaseResources.IdResources.instagramButton) as CheckableImageView
            val facebookButton = findViewById<View>(BaseResources.IdResources.facebookButton) as CheckableImageView
            val twitterButton = findViewById<View>(BaseResources.IdResources.twitterButton) as CheckableImageView

            // Inside apply, context is the inflated card's own context.
            connectAccountButton.onClickWithCooldown { _ ->
                Navigator.navigateToSignInSignUp(context)
            }

            // Each toggle records an analytics event named after its network, then passes the
            // clicked view to the linking handler.
            instagramButton.onClickWithCooldown { view ->
                Analytics.trackMakeupCrewButtonClickEvent(parent.context, "Instagram")
                SocialAccountLinkingHandlerImpl.onClickToggleLinkInstagram(view)
            }
            facebookButton.onClickWithCooldown { view ->
                Analytics.trackMakeupCrewButtonClickEvent(parent.context, "Facebook")
                SocialAccountLinkingHandlerImpl.onClickToggleLinkFacebook(view)
            }
            twitterButton.onClickWithCooldown { view ->
                Analytics.trackMakeupCrewButtonClickEvent(parent.context, "Twitter")
                SocialAccountLinkingHandlerImpl.onClickToggleLinkTwitter(view)
            }

            // let follows the chain without a null check, so it always runs: with no current
            // customer, no identities or no match, the chain yields null and the toggle is
            // unchecked. Vendors are matched by prefix, so any vendor string starting with
            // "instagram" counts.
            App.currentLoyaltyCustomer?.identities?.firstOrNull { it.vendor?.startsWith("instagram") == true }.let {
                instagramButton.isChecked = it != null
            }
            App.currentLoyaltyCustomer?.identities?.firstOrNull { it.vendor?.startsWith("facebook") == true }.let {
                facebookButton.isChecked = it != null
            }
            App.currentLoyaltyCustomer?.identities?.firstOrNull { it.vendor?.startsWith("twitter") == true }.let {
                twitterButton.isChecked = it != null
            }
        }
}
