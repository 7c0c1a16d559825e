/*
 * Supplies one StoreDetailsFragment per store to a ViewPager, and every page shares the same
 * optional location. Stores can also be mapped back to their page index by id.
 */
package com.quatato.nyx.feature.storelocator.pager

import android.location.Location
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.quatato.nyx.feature.base.fragment.StoreDetailsFragment
import com.pelverio.storelocator.model.StoreLocation

class StoresPagerAdapter(fm: FragmentManager, private val stores: List<StoreLocation>, private val location: Location?) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * getItem delegates here, building a new fragment for the store at that index.
     */
    fun createFragment(position: Int): StoreDetailsFragment {
        return StoreDetailsFragment.newInstance(stores[position], location)
    }

    override fun getCount(): Int {
        return stores.size
    }

    /**
     * Compares ids rather than objects and returns the first match, or -1 when no store matches.
     */
    fun positionOf(store: StoreLocation): Int {
        stores.forEachIndexed { index, storeLocation ->
            if (storeLocation.id == store.id) {
                return index
            }
        }
        return -1
    }

    /**
     * Every page reports pageWidth, which starts at 1f, one full pager width.
     */
    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }

    private var pageWidth: Float = 1f
}
