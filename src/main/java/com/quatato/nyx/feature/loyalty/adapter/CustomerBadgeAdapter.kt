/*
 * Shows a list of badges, binding each row through StickerViewHolder with the shared Glide request
 * manager and passing clicks, with the full list and the row position, to an optional listener.
 * setSelectedPosition only stores the value and does not notify the adapter, so a new value shows
 * only after the caller refreshes the list.
 */
package com.quatato.nyx.feature.loyalty.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.api.loyalty.model.CustomerBadge
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.loyalty.holder.StickerViewHolder
import com.quatato.nyx.feature.loyalty.listener.StickerClickListener

internal class CustomerBadgeAdapter(private val stickers: List<CustomerBadge>, private val requestManager: GlideRequests, private val listener: StickerClickListener?) : RecyclerView.Adapter<StickerViewHolder>() {
    private var selectedPosition: Int? = null

    fun setSelectedPosition(selectedPosition: Int?) {
        this.selectedPosition = selectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StickerViewHolder.create(parent, requestManager)

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        // getOrNull covers rows past the list end: with 3 stickers and a selected position of 5,
        // rows 3 and 4 bind null, and clicking them does nothing.
        val item = stickers.getOrNull(position)
        holder.bindBadge(item)

        holder.itemView.onClickWithCooldown { _ ->
            item?.let { listener?.onStickerClick(stickers, position) }
        }
    }

    // When set, this value replaces the sticker count as the number of items shown
    override fun getItemCount() = selectedPosition ?: stickers.size
}
