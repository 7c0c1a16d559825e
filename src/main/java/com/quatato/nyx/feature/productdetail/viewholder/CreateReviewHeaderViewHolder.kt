package com.quatato.nyx.feature.productdetail.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_create_product_review_header.*

/**
 * The view holder for the product (header) on the create product review activity.
 */
class CreateReviewHeaderViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * Binds this view holder to an item in the list.
     */
    fun bindProduct(product: NyxProduct) {
        // The image is loaded through the request manager passed at creation, so its loads follow
        // that manager's lifecycle.
        imageView.load(requestManager, product.appropriateImage)
        productNameText.text = product.name
    }

    /**
     * Holds the static creator method.
     */
    companion object Factory {
        /**
         * Creates a new view holder inflating view from the given parent view group.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): CreateReviewHeaderViewHolder {
            // The layout is inflated from the given parent, and the same request manager is handed
            // to the holder for its image loads.
            val view = parent.inflate(ProductDetailResources.LayoutIds.item_create_product_review_header)
            return CreateReviewHeaderViewHolder(view, requestManager)
        }
    }
}
