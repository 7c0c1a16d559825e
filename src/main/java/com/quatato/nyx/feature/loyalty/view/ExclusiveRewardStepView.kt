/*
 * Inflates a reward step layout into this view, then applies optional XML attributes on top of the
 * layout's defaults: text for the amount label, a drawable for the icon, and a square pixel size
 * for the icon. Attributes are resolved through the theme with the given default style attribute
 * and resource.
 */
package com.quatato.nyx.feature.loyalty.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.quatato.nyx.feature.loyalty.LoyaltyResources

class ExclusiveRewardStepView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        // Passing this as root with attachToRoot true makes the inflated views children of this
        // layout, so the findViewById calls below can find the amount and icon views.
        LayoutInflater.from(context).inflate(LoyaltyResources.LayoutResources.layout_exclusive_rewards_step, this, true)

        // When the view is built in code without attributes, the inflated layout is left as it is.
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs,
                    LoyaltyResources.Styleables.ExclusiveRewardStepView,
                    defStyleAttr, defStyleRes)

            // The finally block recycles the typed array even if reading an attribute throws.
            try {
                val rewardAmount = a.getText(
                        LoyaltyResources.Styleables.ExclusiveRewardStepView_android_text)
                // getText gives null when the attribute is absent, and in that case the layout's
                // own text is kept.
                if (rewardAmount != null) {
                    findViewById<AppCompatTextView>(LoyaltyResources.IdResources.amount).text = rewardAmount
                }

                val icon = a.getDrawable(LoyaltyResources.Styleables.ExclusiveRewardStepView_android_src)
                if (icon != null) {
                    findViewById<AppCompatImageView>(LoyaltyResources.IdResources.icon).setImageDrawable(icon)
                }

                // A default of 0 means the size was not set, so only positive sizes are applied;
                // for example 24dp at density 2 gives 48, and the icon becomes 48 by 48 pixels.
                val iconSize = a.getDimensionPixelSize(LoyaltyResources.Styleables.ExclusiveRewardStepView_sizeSrc, 0)
                if (iconSize > 0) {
                    val iconView = findViewById<AppCompatImageView>(LoyaltyResources.IdResources.icon)
                    // These new params replace the icon's layout params entirely, so any margins
                    // from the layout are reset to zero.
                    val params = FrameLayout.LayoutParams(iconSize, iconSize)
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    iconView.layoutParams = params
                }
            } finally {
                a.recycle()
            }
        }
    }
}
