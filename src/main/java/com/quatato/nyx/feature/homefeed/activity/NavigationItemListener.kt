/*
 * Wraps a Kotlin function so it can serve as a bottom navigation item-selected listener, returning
 * the function's result as the handled flag.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.support.design.widget.BottomNavigationView
import android.view.MenuItem

/**
 * Adapts a function to [BottomNavigationView.OnNavigationItemSelectedListener]
 */
private class NavigationItemListener(private val function: (MenuItem) -> Boolean) : BottomNavigationView
        .OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem) = function(item)
}
