/*
 * Shows one pager page per customer address, each built by a CustomerAddressViewHolder and added
 * to the container. removeAddress and markPreferredAddress change the shared address list and then
 * call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then throws
 * away every page and rebuilds it from the current list.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.homefeed.viewholder.CustomerAddressViewHolder
import io.getpivot.demandware.model.CustomerAddress

class CustomerAddressPagerAdapter(private val addresses: MutableList<CustomerAddress>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewHolder = CustomerAddressViewHolder.create(container)
        viewHolder.bindAddress(addresses[position])

        val view = viewHolder.containerView
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, anObject: Any) = container.removeView(anObject as View)

    override fun getCount(): Int = addresses.size

    override fun isViewFromObject(view: View, anObject: Any): Boolean = view == anObject

    /**
     * POSITION_NONE makes every existing page count as stale, so a changed preferred flag or a
     * removed address shows up after notifyDataSetChanged.
     */
    override fun getItemPosition(anObject: Any): Int = PagerAdapter.POSITION_NONE

    fun removeAddress(address: CustomerAddress){
        // Matches on addressId rather than object equality, so a different instance of the same
        // address still matches. An index of -1 leaves the list unchanged and skips the notify.
        val addressIndex = addresses.indexOfFirst { it.addressId == address.addressId }
        if (addressIndex != -1){
            addresses.removeAt(addressIndex)
            notifyDataSetChanged()
        }
    }

    fun markPreferredAddress(address: CustomerAddress){
        // Exactly one address ends up preferred, or none if no addressId matches.
        addresses.forEach { it.setIsPreferred(it.addressId == address.addressId) }
        notifyDataSetChanged()
    }
}
