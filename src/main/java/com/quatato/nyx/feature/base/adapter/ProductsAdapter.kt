/*
 * Binding adapter for NyxProduct rows that creates VaultProductViewHolder instances with the
 * shared Glide requests and a compact flag. A list passed in becomes the backing list itself,
 * without a copy.
 */
package com.quatato.nyx.feature.base.adapter

import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.VaultProductViewHolder

class ProductsAdapter(
        private val requestManager: GlideRequests,
        private val compact: Boolean = true,
        list: MutableList<NyxProduct> = mutableListOf()
) : BaseBindingAdapter<NyxProduct, VaultProductViewHolder>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VaultProductViewHolder.newInstance(parent, requestManager, compact)
}
