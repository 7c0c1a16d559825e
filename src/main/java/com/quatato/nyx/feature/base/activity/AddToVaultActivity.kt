/*
 * Activity with no UI that reads a type and an id from its launching intent's URI path, passes
 * them to WishlistHelper.addToWishlist, and finishes within onCreate.
 */
package com.quatato.nyx.feature.base.activity

import android.app.Activity
import android.os.Bundle
import com.quatato.nyx.feature.base.util.WishlistHelper

class AddToVaultActivity : Activity() {

    /**
     * Segment 0 is the type and segment 1 is the id, so a path such as /product/123 gives type
     * product and id 123. Both are read lazily on first use in onCreate, and the URI must carry at
     * least two path segments.
     */
    private val typeLazy = lazy { intent.data.pathSegments[0] }
    private val idLazy = lazy { intent.data.pathSegments[1] }

    private val type: String by typeLazy
    private val id: String by idLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WishlistHelper.addToWishlist(this, type, id)
        finish()
    }

}
