/*
 * Binding adapter for store locations that gives each new StoreViewHolder the location passed at
 * construction.
 */
package com.quatato.nyx.feature.base.adapter

import android.location.Location
import android.view.ViewGroup
import com.quatato.nyx.feature.base.viewholder.StoreViewHolder
import com.pelverio.storelocator.model.StoreLocation

class StoresListAdapter(
        private var location: Location?
) : BaseBindingAdapter<StoreLocation, StoreViewHolder>() {

    /**
     * The location may be null and is passed on unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreViewHolder.newInstance(parent, location)
}
