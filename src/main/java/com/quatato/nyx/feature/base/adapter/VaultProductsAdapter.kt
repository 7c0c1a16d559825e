/*
 * Builds pager pages for a list of products, each as a VaultProductViewHolder using the shared
 * image requests. It passes false where VaultItemsAdapter passes its showDetails flag, and hands
 * the list to BasePagerAdapter.
 */
package com.quatato.nyx.feature.base.adapter

import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.VaultProductViewHolder

class VaultProductsAdapter(list: List<NyxProduct>, val requestManager: GlideRequests): BasePagerAdapter<NyxProduct, VaultProductViewHolder>(list) {
    override fun newViewHolderInstance(container: ViewGroup): VaultProductViewHolder =
            VaultProductViewHolder.newInstance(container, requestManager, false)
}
