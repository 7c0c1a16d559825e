/*
 * Shows a referral link built from the launching intent's "referral_code" extra and lets the user
 * copy it or share it through Facebook, Twitter or a generic text share. Each of these four
 * actions reports a "send_to_a_friend" event to LoyaltyApi when the button is tapped, whether or
 * not the share completes. An app bar offset listener shows a floating close button once the
 * header collapses and hides it again on expansion. The `collapsed` flag records the current state
 * so the animation runs only when that state changes.
 */
package com.quatato.nyx.feature.loyalty.activity

import android.arch.lifecycle.ViewModel
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewCompat
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.CheckableImageView
import com.quatato.nyx.feature.loyalty.LoyaltyResources

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.jetbrains.anko.appcompat.v7.setNavigationIconResource

import timber.log.Timber

class ReferralActivity : BaseActivity<ViewModel>(LoyaltyResources.LayoutResources.activity_referral) {

    /**
     * Mirrors whether the floating close button is shown, so the offset listener animates only on
     * a change of state rather than on every scroll callback.
     */
    private var collapsed = false

    /**
     * Resolved on first access, during onLayoutReady, and then reused unchanged by the link label,
     * the clipboard and every share action.
     */
    private val referralLink: String by lazy {
        getString(LoyaltyResources.StringResources.loyalty_referral_link, intent.getStringExtra("referral_code"))
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        findViewById<Toolbar>(LoyaltyResources.IdResources.toolbar).run {
            setupToolbar(this)
            setNavigationIconResource(BaseResources.DrawableResources.ic_close_black_24dp)
        }

        // Show the floating close button once the app bar has collapsed past the scrim trigger
        findViewById<AppBarLayout>(LoyaltyResources.IdResources.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val collapsingOffsetTrigger = findViewById<AppBarLayout>(LoyaltyResources.IdResources.appBar).height + verticalOffset >= findViewById<CollapsingToolbarLayout>(LoyaltyResources.IdResources.collapsingToolbarLayout).scrimVisibleHeightTrigger
            // The trigger stays true while the visible header (height plus the non-positive
            // offset) is at least the scrim trigger. For example, height 600 and offset -450 leave
            // 150; against a trigger of 200 the flag is false, which counts as collapsed.
            when {
                !collapsed && !collapsingOffsetTrigger -> {
                    collapsed = true
                    setCloseButtonVisible(collapsed)
                }
                collapsed && collapsingOffsetTrigger -> {
                    collapsed = false
                    setCloseButtonVisible(collapsed)
                }
            }
        })

        // Starts hidden to match collapsed = false, so the listener's first change can only be to
        // show the button.
        setCloseButtonVisible(false)

        findViewById<TextView>(LoyaltyResources.IdResources.link).run {
            text = referralLink
        }
        findViewById<Button>(LoyaltyResources.IdResources.copyLinkButton).onClickWithCooldown(::onClickCopyLink)

        findViewById<CheckableImageView>(LoyaltyResources.IdResources.facebookButton).onClickWithCooldown(::onClickShareToFacebook)
        findViewById<CheckableImageView>(LoyaltyResources.IdResources.twitterButton).onClickWithCooldown(::onClickShareToTwitter)
        findViewById<CheckableImageView>(LoyaltyResources.IdResources.emailButton).onClickWithCooldown(::onClickShareToEmail)

        // Finishing simply returns to whichever screen launched this one.
        findViewById<TextView>(LoyaltyResources.IdResources.makeupCrewDashboard).onClickWithCooldown { _ ->
            finish()
        }
        findViewById<TextView>(LoyaltyResources.IdResources.faq).onClickWithCooldown { _ ->
            Navigator.navigateToUrl(this@ReferralActivity, getString(BaseResources.Strings.faq_url))
        }

        findViewById<FloatingActionButton>(LoyaltyResources.IdResources.floatingCloseButton).onClickWithCooldown { _ ->
            onBackPressed()
        }
    }

    /**
     * Reported under the screen name "Refer Friend".
     */
    override fun onScreenView() {
        Analytics.trackScreenView(this@ReferralActivity, "Refer Friend")
    }

    private fun onClickCopyLink() {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link serves as both the clip label and its URI.
        clipboardManager.primaryClip = ClipData.newRawUri(referralLink, Uri.parse(referralLink))
        Toast.makeText(this, LoyaltyResources.StringResources.loyalty_link_copied, Toast.LENGTH_SHORT).show()

        LoyaltyApi.trackEvent(Event("send_to_a_friend"))
    }
    private fun onClickShareToFacebook() {
        // AUTOMATIC leaves the choice of share dialog presentation to the Facebook SDK.
        ShareDialog(this).show(ShareLinkContent.Builder()
            .setQuote(getString(BaseResources.Strings.loyalty_share_referral_facebook_quote))
            .setContentUrl(Uri.parse(referralLink))
            .build(), ShareDialog.Mode.AUTOMATIC)
        LoyaltyApi.trackEvent(Event("send_to_a_friend"))
    }

    private fun onClickShareToTwitter() {
        shareTextViaTwitter(getString(BaseResources.Strings.loyalty_share_referral_link, referralLink))

        LoyaltyApi.trackEvent(Event("send_to_a_friend"))
    }
    private fun onClickShareToEmail() {
        Navigator.navigateToShareText(this, getString(BaseResources.Strings.loyalty_share_referral_link, referralLink))

        LoyaltyApi.trackEvent(Event("send_to_a_friend"))
    }
    // Shares through the Twitter app if installed, otherwise through the web tweet intent
    private fun shareTextViaTwitter(text: String) {
        var tweetIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        val packManager = packageManager
        var isTwitterAppFound = false

        // Finds every activity that accepts a plain-text send. The first one whose package starts
        // with the Twitter prefix is made the explicit target, so startActivity goes straight to
        // it.
        packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)
                .firstOrNull { it.activityInfo.packageName.startsWith("com.twitter.android") }
                ?.run {
                    tweetIntent.run {
                        setClassName(activityInfo.packageName, activityInfo.name)
                        isTwitterAppFound = true
                    }
                }

        // Without a matching app, opens the web tweet URL in a viewer instead, with the text
        // URL-encoded into the query.
        when (isTwitterAppFound) {
            true -> startActivity(tweetIntent)
            else -> startActivity(Intent().apply {
                putExtra(Intent.EXTRA_TEXT, text)
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://twitter.com/intent/tweet?text=${text.encodeUrl()}")
            })
        }
    }
    /**
     * On an encoding failure, logs the error and yields an empty string, so the tweet URL is built
     * with empty text.
     */
    private fun String.encodeUrl() = try {
        URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        Timber.wtf(e)
        ""
    }

    /**
     * Clickability is switched together with the fade, so the invisible button cannot be tapped.
     * When shown, it is raised to the app bar elevation so it draws at that height rather than at
     * zero.
     */
    private fun setCloseButtonVisible(isEnabled: Boolean) {
        findViewById<FloatingActionButton>(LoyaltyResources.IdResources.floatingCloseButton).isClickable = isEnabled
        ViewCompat.animate(findViewById<FloatingActionButton>(LoyaltyResources.IdResources.floatingCloseButton))
                .alpha(if (isEnabled) 1f else 0f)
                .z(if (isEnabled) resources.getDimensionPixelSize(BaseResources.Dimen.app_bar_elevation).toFloat() else 0f)
                .start()
    }

}
