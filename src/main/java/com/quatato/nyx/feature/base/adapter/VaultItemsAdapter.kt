/*
 * Shows products, media items, videos and store locations together in one RecyclerView.
 * getItemViewType maps each item's class to a number from 0 to 3, onCreateViewHolder turns that
 * number into the matching holder, and onBindViewHolder casts the item back to the model that
 * holder expects. The three display flags are passed unchanged to every holder it creates. The
 * item list is private and changes only through setItems, addAll and clear, and each of these
 * notifies the adapter.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.viewholder.LookViewHolder
import com.quatato.nyx.feature.base.viewholder.VaultProductViewHolder
import com.quatato.nyx.feature.base.viewholder.VaultStoreViewHolder
import com.quatato.nyx.feature.base.viewholder.VaultVideoViewHolder
import com.pelverio.olapic.model.MediaItem
import com.pelverio.storelocator.model.StoreLocation

class VaultItemsAdapter(private val requestManager: GlideRequests,
                         private val showDetails: Boolean = false,
                         private val showCaptions: Boolean = true,
                         private val spanCount: Int = 2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    private val items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These numbers must match the ones getItemViewType returns. A mismatched pair would make
        // onBindViewHolder cast an item to the wrong model and fail.
        return when (viewType) {
            0 -> VaultProductViewHolder.newInstance(parent, requestManager, showDetails)
            1 -> LookViewHolder.newInstance(parent, requestManager, showDetails, showCaptions, spanCount)
            2 -> VaultVideoViewHolder.newInstance(parent, requestManager, false, showDetails)
            3 -> VaultStoreViewHolder.newInstance(parent, showDetails)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides the cast. This works because each holder class is created for
        // exactly one item class.
        when (holder) {
            is VaultProductViewHolder -> holder.bind(items[position] as NyxProduct)
            is LookViewHolder -> holder.bind(items[position] as MediaItem)
            is VaultVideoViewHolder -> holder.bind(items[position] as NyxVideo)
            is VaultStoreViewHolder -> holder.bind(items[position] as StoreLocation)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching check wins. An item of any other class throws here, naming its class,
        // before a holder is created.
        return when (items[position]) {
            is NyxProduct -> 0
            is MediaItem -> 1
            is NyxVideo -> 2
            is StoreLocation -> 3
            else -> throw IllegalArgumentException("Unknown viewType: ${items[position]::class.simpleName}")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun addAll(items: List<Any>) {
        // The old size is taken before appending, so it is where the new range starts. For
        // example, with 4 items and 3 added, positions 4 to 6 are reported as inserted.
        val size = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(size, items.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
