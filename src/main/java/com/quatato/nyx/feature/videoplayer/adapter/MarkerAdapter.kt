/*
 * Shows video markers in a RecyclerView and highlights the one whose id matches the selected
 * marker. setMarkers replaces and redraws the whole list, while setSelectedMarker rebinds only the
 * rows of the new and previous selection.
 */
package com.quatato.nyx.feature.videoplayer.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Marker
import com.quatato.nyx.feature.videoplayer.viewholder.MarkerViewHolder

class MarkerAdapter(
        private val glide: GlideRequests
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var markers: List<Marker> = emptyList()

    private var selectedMarker: Marker? = null

    init {
        // Stable ids come from each marker's hashCode in getItemId, so markers with equal hash
        // codes share an id.
        setHasStableIds(true)
    }

    fun setMarkers(value: List<Marker>) {
        markers = value
        notifyDataSetChanged()
    }

    fun setSelectedMarker(marker: Marker?) {
        // Both the new and old selections are rebound so the highlight moves. Passing null only
        // rebinds the previously selected row.
        val oldSelected = selectedMarker
        selectedMarker = marker
        if (marker != null) {
            notifyItemChanged(markers.indexOf(marker))
        }

        if (oldSelected != null) {
            notifyItemChanged(markers.indexOf(oldSelected))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val markerHolder = holder as MarkerViewHolder
        bindMarker(markerHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMarkerViewHolder(parent, viewType)
    }

    fun bindMarker(holder: MarkerViewHolder, position: Int) {
        // Selection is compared by id, not by object equality, so a different instance with the
        // same id is still highlighted.
        holder.bind(markers[position], selectedMarker?.id == markers[position].id)
    }

    override fun getItemCount(): Int = markers.size

    fun createMarkerViewHolder(parent: ViewGroup, viewType: Int): MarkerViewHolder {
        return MarkerViewHolder.Factory.createHolder(glide, parent)
    }

    override fun getItemId(position: Int): Long {
        return markers[position].hashCode().toLong()
    }
}
