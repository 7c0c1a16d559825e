/*
 * Adapts Event items into a list; the only code here builds each row's holder with
 * EventViewHolder.create from the parent.
 */
package com.quatato.nyx.feature.loyalty.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.BaseBindingAdapter
import com.quatato.nyx.feature.base.api.loyalty.model.Event
import com.quatato.nyx.feature.loyalty.holder.EventViewHolder

internal class LoyaltyHeaderAdapter : BaseBindingAdapter<Event, EventViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder.create(parent)
}
