/*
 * Changes a support-library BottomNavigationView through its internal views. Every method takes
 * the view's first child as the BottomNavigationMenuView, and that view's children as one
 * BottomNavigationItemView per menu item. The methods turn off shifting, set all-caps on the
 * labels, or attach a badge to one item. Each cast is unchecked, so a different child layout
 * throws ClassCastException.
 */
package com.quatato.nyx.feature.homefeed.util

import android.annotation.SuppressLint
import android.support.design.R
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import timber.log.Timber

object BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            // No public API for the shifting mode, so the private flag is cleared via reflection
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            // The menu-level flag is cleared before the loop. Each item then gets its own shifting
            // turned off as well.
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // Re-applies each item's current checked state after its shifting mode is changed.
                item.setChecked(item.getItemData().isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Timber.e(e)
        } catch (e: IllegalAccessException) {
            Timber.e(e)
        }

    }

    fun setLabelsAllCaps(view: BottomNavigationView, allCaps: Boolean) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val item = menuView.getChildAt(i) as BottomNavigationItemView
            (item.findViewById<View>(R.id.smallLabel) as TextView).setAllCaps(allCaps)
            (item.findViewById<View>(R.id.largeLabel) as TextView).setAllCaps(allCaps)
        }
    }

    fun setBadgeView(view: BottomNavigationView, position: Int, badgeView: View) {
        with(view.getChildAt(0) as BottomNavigationMenuView) {
            with(getChildAt(position) as BottomNavigationItemView) {
                // Removing the badge first means that calling this again with the same badge view
                // does not add it a second time.
                removeView(badgeView)
                // Centred horizontally within the item and shifted by the badge offset dimension
                // as marginStart.
                this.addView(badgeView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply { marginStart = view.resources.getDimensionPixelSize(com.quatato.nyx.feature.base.R.dimen.home_feed_bag_counter_badge_offset) })
            }
        }
    }
}
