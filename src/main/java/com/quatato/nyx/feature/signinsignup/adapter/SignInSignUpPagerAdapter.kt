package com.quatato.nyx.feature.signinsignup.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.signinsignup.fragment.SignInFragment
import com.quatato.nyx.feature.signinsignup.fragment.SignUpFragment

class SignInSignUpPagerAdapter(
        fragmentManager: FragmentManager,
        context: Context,
        private val signInFirst: Boolean
) : FragmentStatePagerAdapter(fragmentManager) {

    companion object {
        /**
         * These must match the positions handled in getItem and the order of tabTitles.
         */
        const val SIGN_IN_ITEM_NUMBER = 0
        const val SIGN_UP_ITEM_NUMBER = 1
    }

    /**
     * The tab titles, for use in [getPageTitle].
     */
    private val tabTitles = arrayOf(
            context.getString(BaseResources.Strings.login_tab_title),
            context.getString(BaseResources.Strings.create_account_tab_title)
    )

    /**
     * If true, makes the view pager only show the sign-in fragment.
     */
    var isSignInOnly: Boolean = false
        set(value) {
            field = value
            // ViewPager must be told that the page count changed, or it throws when it finds a
            // count differing from the one it last saw.
            notifyDataSetChanged()
        }

    /**
     * Gets the number of pages. If [isSignInOnly] is on, always returns 1.
     */
    override fun getCount() = when {
        // Only position 0, the sign-in page, is reachable while this is on.
        isSignInOnly -> 1
        else -> tabTitles.size
    }

    /**
     * Gets the page's title.
     */
    override fun getPageTitle(position: Int) = tabTitles[position]

    /**
     * Creates the [Fragment] at the given [position]
     * Position 0 is for SignInFragment, position 1 for SignUpFragment.
     */
    override fun getItem(position: Int) = when (position) {
        0 -> SignInFragment.newInstance(signInFirst)
        1 -> SignUpFragment.newInstance(signInFirst)
        else -> throw IllegalStateException("Invalid item position. Tried to get item at index $position" +
                " with only ${tabTitles.size} items available.")
    }
}
