/*
 * Binds a loyalty Event into a list row: bind casts the generic item to Event, and bindEvent fills
 * the title and a formatted date.
 */
package com.quatato.nyx.feature.loyalty.holder

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.loyalty.LoyaltyResources
import kotlinx.android.synthetic.main.item_loyalty_event.*

internal class EventViewHolder(override val containerView: View) : BindingViewHolder<Any>(containerView) {

    // Only Event items may reach this holder; any other type makes the cast throw.
    override fun bind(item: Any) {
        bindEvent(item as Event)
    }

    companion object {

        fun create(parent: ViewGroup): EventViewHolder = EventViewHolder(
            parent.inflate(LoyaltyResources.LayoutResources.item_loyalty_event)
        )
    }

    fun bindEvent(item: Event) {
        // Uses detail when present and falls back to displayDetail when detail is null.
        title.text = item.detail ?: item.displayDetail
        // createdAt must be non-null or this throws; the date shows an abbreviated month plus the
        // year.
        date.text = DateUtils.formatDateTime(
            getContext(),
            item.createdAt!!.time,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
        )
    }
}
