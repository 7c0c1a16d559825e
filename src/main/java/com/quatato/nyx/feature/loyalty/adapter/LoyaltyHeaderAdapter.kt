package com.quatato.nyx.feature.loyalty.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.BaseBindingAdapter
import com.quatato.nyx.feature.loyalty.holder.EventViewHolder

/**
 * Every view type gets an EventViewHolder; viewType is never checked.
 */
class LoyaltyHeaderAdapter : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EventViewHolder.create(parent)
}
