/*
 * Shows one product swatch with a selection marker and reports taps by posting a
 * VirtualTryOnSwatchClickEvent with the bound product to the default EventBus. bind accepts a null
 * product: it then draws a fixed unselected image instead of loading one, and a click passes that
 * null on unchanged. Images load through the shared GlideRequests with an animated heart
 * placeholder, which each holder creates only once.
 */
package com.quatato.nyx.virtualtryon3

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.virtualtryon.VirtualTryOnSwatchClickEvent
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_swatch.*
import org.greenrobot.eventbus.EventBus

class SwatchViewHolder(
    private val rootView: View,
    private val glideRequests: GlideRequests
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    private var product: NyxProduct? = null

    private val placeholder by lazy {
        context.getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    override val containerView: View? get() = rootView

    init {
        itemView.onClick(::onClickRoot)
    }

    fun bind(product: NyxProduct?, selected: Boolean) {
        this.product = product
        // This is set on every bind, so a recycled holder drops the marker of the item it showed
        // before.
        selectionIndicator.visibility = selected.asVisibleWhenTrue()

        if (product == null) {
            image.setImageResource(R.drawable.ic_unselected_virtual_try_on_variant)
        } else {
            // The swatch image comes first, and the general product image is used only when the
            // swatch one is null.
            val url = product.appropriateSwatchImage
            ?: product.appropriateImage

            image.load(glideRequests, url, placeholder)
        }
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(VirtualTryOnSwatchClickEvent(product, view!!))
    }

    companion object SwatchFactory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): SwatchViewHolder {
            return SwatchViewHolder(parent.inflate(R.layout.item_virtual_try_on_swatch), requestManager)
        }
    }
}
