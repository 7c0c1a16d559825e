/*
 * Contract the host supplies to product features: it shows a fragment in an activity, resolves
 * display names for a product list through a callback that may receive null, and checks
 * availability by product id.
 */
package com.quatato.nyx.feature.base

import android.app.Activity
import android.app.Fragment
import com.quatato.nyx.feature.base.model.NyxProduct

interface ProductCallbacks {
    fun showFragment(activity: Activity, fragment: Fragment)

    fun collectProductNames(products: List<NyxProduct>, callback: (List<String>?) -> Unit)

    fun isProductAvailable(productId: String): Boolean
}
