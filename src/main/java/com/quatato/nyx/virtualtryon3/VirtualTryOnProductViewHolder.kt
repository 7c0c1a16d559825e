/*
 * Shows one product image in the try-on add-to-bag list and reports clicks on it. The click
 * listener is set once per holder in init, while bindProduct swaps the product it reads, loads the
 * image and records an impression. A click posts a ProductClickEvent carrying the product, its
 * position and the image view on the default EventBus.
 */
package com.quatato.nyx.virtualtryon3

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.TransitionUtil
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import kotlinx.android.synthetic.main.item_virtual_try_on_add_to_bag_product.*
import org.greenrobot.eventbus.EventBus

class VirtualTryOnProductViewHolder(
    override val containerView: View, private val glideRequests: GlideRequests) : EventReceivingViewHolder(containerView) {

    /**
     * Created once per holder on the first bind. The cast throws if the resource is not an
     * animated vector drawable.
     */
    private val placeholder by lazy { context.getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable }

    private var product: NyxProduct? = null

    init {
        productImage.onClickWithCooldown { onClickRoot() }
    }

    fun bindProduct(product: NyxProduct) {
        this.product = product
        productImage.load(glideRequests, product.appropriateImage, placeholder, null, 0, false, true)
        // This is null when the product has no image, and the view then has no transition name.
        productImage.transitionName = product.appropriateImage?.let { TransitionUtil.getTransitionName(it) }
        Analytics.trackProductImpression(product, adapterPosition)
    }

    private fun onClickRoot() {
        // Before the first bind, product is null and a click posts nothing.
        product?.let {
            EventBus.getDefault().post(ProductClickEvent(it, adapterPosition, productImage))
        }
    }

    companion object {
        fun create(parent: ViewGroup, requestManager: GlideRequests): VirtualTryOnProductViewHolder {
            return VirtualTryOnProductViewHolder(parent.inflate(R.layout.item_virtual_try_on_add_to_bag_product), requestManager)
        }
    }
}
