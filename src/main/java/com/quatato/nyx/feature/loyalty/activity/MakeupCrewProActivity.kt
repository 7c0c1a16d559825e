/*
 * Presents a fixed promotional screen for Makeup Crew Pro, built entirely from resources: a
 * toolbar, three HTML-formatted texts, a background, a logo and two apply buttons. Nothing is read
 * from the Intent and no state is kept. All setup happens in onLayoutReady, after the base class
 * has provided the layout. Both apply buttons hand the same web address from string resources to
 * Navigator.
 */
package com.quatato.nyx.feature.loyalty.activity

import android.arch.lifecycle.ViewModel
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.BaseActivity
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.loyalty.LoyaltyResources

class MakeupCrewProActivity : BaseActivity<ViewModel>(
    layoutResId = LoyaltyResources.LayoutResources.activity_makeup_crew_pro
) {
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        val toolbar = findViewById<Toolbar>(
            LoyaltyResources.IdResources.toolbar
        )
        // Only the drawable color is set here, as a named argument. No title is passed, unlike the
        // other loyalty screens, which set one.
        setupToolbar(
            toolbar,
            drawableColor = ContextCompat.getColor(
                this,
                BaseResources.ColorResources.white
            )
        )

        val titleLabel = findViewById<TextView>(
            LoyaltyResources.IdResources.makeupCrewProTitleLabel
        )
        // Html.fromHtml turns markup inside the string resource into styled text, so the resource
        // may carry formatting tags. The two texts below are handled the same way.
        titleLabel.text = Html.fromHtml(
            getString(
                LoyaltyResources.StringResources.loyalty_makeup_crew_pro_title
            )
        )

        val whatYouGetText = findViewById<TextView>(
            LoyaltyResources.IdResources.makeupCrewProWhatYouGetText
        )
        whatYouGetText.text = Html.fromHtml(
            getString(
                LoyaltyResources.StringResources.loyalty_makeup_crew_pro_what_you_get_text
            )
        )

        val detailsText = findViewById<TextView>(
            LoyaltyResources.IdResources.makeupCrewProDetailsText
        )
        detailsText.text = Html.fromHtml(
            getString(
                LoyaltyResources.StringResources.loyalty_makeup_crew_pro_details_text
            )
        )

        val background = findViewById<View>(
            BaseResources.IdResources.background
        )
        // The shared background view from the base resources is switched on here. This only works
        // if the layout contains that id.
        background.visibility = View.VISIBLE

        val logo = findViewById<ImageView>(
            BaseResources.IdResources.logo
        )
        logo.setImageResource(
            BaseResources.DrawableResources.ic_nyx_makeup_pro
        )

        val apply1 = findViewById<Button>(
            LoyaltyResources.IdResources.applyNow1
        )
        // The address is resolved when the button is tapped, not when the listener is set. Taps
        // pass through the cooldown wrapper before navigation runs.
        apply1.onClickWithCooldown { _ ->
            Navigator.navigateToUrl(
                this, getString(
                    BaseResources.Strings.makeup_crew_pro_url
                )
            )
        }

        val apply2 = findViewById<Button>(
            LoyaltyResources.IdResources.applyNow2
        )
        // This repeats the first button's action, so either button leads to the same address.
        apply2.onClickWithCooldown { _ ->
            Navigator.navigateToUrl(
                this, getString(
                    BaseResources.Strings.makeup_crew_pro_url
                )
            )
        }
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Join Makeup Crew Pro")
    }

    companion object
}
