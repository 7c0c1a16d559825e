/*
 * Generic RecyclerView adapter backed by a mutable list that binds each row by handing its element
 * to a BindingViewHolder, so subclasses only create view holders.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v7.widget.RecyclerView
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder

abstract class BaseBindingAdapter<T : Any, VH : BindingViewHolder<in T>>(
        val list: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<VH>() {

    override fun onBindViewHolder(holder: VH, position: Int) =
            holder.bind(list[position])

    override fun getItemCount() = list.size

    fun setItems(items: List<T>) {
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is reported, starting at the old size, so existing rows are not
     * rebound.
     */
    fun addAll(items: List<T>) {
        val size = this.list.size
        this.list.addAll(items)
        notifyItemRangeInserted(size, items.size)
    }

    fun clear() {
        this.list.clear()
        notifyDataSetChanged()
    }
}
