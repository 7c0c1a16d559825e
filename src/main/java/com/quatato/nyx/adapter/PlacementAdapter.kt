/*
 * Lists NyxMakeupLayer placements with one PlacementViewHolder per layer. Assigning placements
 * rebuilds every row.
 */
package com.quatato.nyx.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.makeup.NyxMakeupLayer
import com.quatato.nyx.virtualtryon3.PlacementViewHolder

class PlacementAdapter : RecyclerView.Adapter<PlacementViewHolder>() {
    init {
        setHasStableIds(true)
    }

    var placements: List<NyxMakeupLayer> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacementViewHolder =
            PlacementViewHolder.create(parent)

    override fun getItemCount(): Int = placements.size

    override fun onBindViewHolder(holder: PlacementViewHolder, position: Int) = holder.bind(placements[position])

    /**
     * The stable id is the layer's hashCode, so layers with equal hash codes share an id.
     */
    override fun getItemId(position: Int): Long = placements[position].hashCode().toLong()
}
