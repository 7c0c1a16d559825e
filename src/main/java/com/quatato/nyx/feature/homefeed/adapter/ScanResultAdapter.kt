/*
 * Shows scan results as shade rows with stable ids. Replacing results refreshes the whole list,
 * and each row is bound to the result at its position.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.ScrollEventPostingAdapter
import com.quatato.nyx.feature.base.model.ScanResult
import com.quatato.nyx.feature.homefeed.viewholder.ShadeViewHolder

class ScanResultAdapter : ScrollEventPostingAdapter<ShadeViewHolder>() {

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createResultViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ShadeViewHolder, position: Int) = bindResult(holder, position)

    override fun getItemCount() = results.size

    /**
     * Ids come from the hash of scanId, so every result needs a non-null scanId or this throws,
     * and two results with equal hashes would share an id.
     */
    override fun getItemId(position: Int) = results[position].scanId!!.hashCode().toLong()

    var results: List<ScanResult> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun createResultViewHolder(parent: ViewGroup, viewType: Int) = ShadeViewHolder.Creator.create(parent)

    private fun bindResult(holder: ShadeViewHolder, position: Int) = let {
        holder.bindScanResult(results[position])
    }
}
