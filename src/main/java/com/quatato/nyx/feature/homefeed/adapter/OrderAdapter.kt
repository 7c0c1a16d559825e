/*
 * Lays out an optional count header, then one row per order, then an optional loading row, as view
 * types 0, 1 and 2. Positions map to types by comparing them against headerCount and orders.size,
 * and an order's index is its position minus headerCount. The orders, header and loading setters
 * each send their own change notifications, and stable ids let RecyclerView track rows across
 * those changes.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.OrderViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.OrdersHeaderViewHolder

class OrderAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder = when (viewType) {
        0 -> OrdersHeaderViewHolder.Factory.create(parent)
        1 -> OrderViewHolder.Factory.create(parent, requestManager)
        2 -> LoadingViewHolder.newInstance(parent)
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    override fun getItemCount() = headerCount + orders.size + loadingCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is OrdersHeaderViewHolder -> holder.bindCount(header!!)
        is OrderViewHolder -> holder.bind(orders[position - headerCount])
        is LoadingViewHolder -> holder.bind()
        else -> Unit
    }

    /**
     * Example: with a header, three orders and loading on, position 0 gives 0, positions 1 to 3
     * give 1, and position 4 gives 2.
     */
    override fun getItemViewType(position: Int) = when {
        position < headerCount -> 0
        position < headerCount + orders.size -> 1
        else -> 2
    }

    override fun getItemId(position: Int) = when (getItemViewType(position)) {
        0 -> 0L
        // An order's id is the hash of orderNo multiplied by ten, computed as an Int and then
        // widened to Long.
        1 -> (orders[position - headerCount].orderNo.hashCode() * 10).toLong()
        2 -> 2L
        else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
    }

    var orders = listOf<NyxOrder>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var header: Int? = null
        set(value) {
            val oldHeaderCount = headerCount
            field = value

            // Only a switch between null and non-null changes the row count, so position 0 is
            // inserted or removed just in that case.
            if (oldHeaderCount != headerCount) {
                if (headerCount > 0) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }

            // This runs on every assignment, so the header rebinds with the new count even when
            // the row count is unchanged.
            notifyItemChanged(0)
        }

    private val headerCount: Int
        get() = if (header == null) 0 else 1

    private var loading = false

    private val loadingCount: Int
        get() = if (loading) 1 else 0

    fun setLoading(loading: Boolean) = let {
        // The notification is sent only when the flag actually changes, so repeated calls never
        // insert a second loading row or remove a row that isn't there.
        if (this.loading != loading) {
            this.loading = loading
            // The loading item follows the header and the orders
            if (loading) {
                notifyItemInserted(headerCount + orders.size)
            } else {
                notifyItemRemoved(headerCount + orders.size)
            }
        }
    }
}
