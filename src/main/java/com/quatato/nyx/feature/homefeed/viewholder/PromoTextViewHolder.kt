/*
 * Row that shows a single promotional text. create inflates its layout, and bind shows the given
 * string and also stores it in promoText.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_promo_text.*

class PromoTextViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object Factory {
        fun create(parent: ViewGroup): PromoTextViewHolder {
            val view = parent.inflate(HomeFeedResources.Layout2.item_promo_text)
            return PromoTextViewHolder(view)
        }
    }

    private var promoText: String? = null

    fun bind(promoText: String) {
        this.promoText = promoText
        text.text = promoText
    }
}
