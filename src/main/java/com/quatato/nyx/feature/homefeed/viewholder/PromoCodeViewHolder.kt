/*
 * Shows the enter-promo-code row and, when the row is tapped, posts an EnterPromoCodeClickEvent
 * carrying the row's view to the default EventBus.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.EnterPromoCodeClickEvent
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

class PromoCodeViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup) = PromoCodeViewHolder(parent.inflate(HomeFeedResources.Layout2.item_enter_promo_code))
    }

    init {
        // The whole item view is the tap target, and it is wired once here because this row binds
        // no data.
        itemView.onClickWithCooldown(this::onClickEnterPromoCode)
    }

    private fun onClickEnterPromoCode() = EventBus.getDefault().post(EnterPromoCodeClickEvent(itemView))
}
