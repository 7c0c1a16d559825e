/*
 * Holds the disclaimer row of a review list; create inflates the disclaimer layout. The holder has
 * no bind step, so the row shows only what that layout contains.
 */
package com.quatato.nyx.feature.productdetail.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.productdetail.ProductDetailResources

import kotlinx.android.extensions.LayoutContainer

class ReviewDisclaimerViewHolder(
    override val containerView: View,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * The holder keeps no per-item state, so recycle has nothing to release.
     */
    fun recycle() {
        // Do nothing.
    }

    companion object {
        fun create(parent: ViewGroup, requestManager: GlideRequests) =
            ReviewDisclaimerViewHolder(
                parent.inflate(ProductDetailResources.LayoutIds.item_create_product_review_disclaimer),
                requestManager
            )
    }

}
