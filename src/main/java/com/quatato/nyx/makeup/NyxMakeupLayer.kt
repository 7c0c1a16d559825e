/*
 * Ties one makeup product category to its list of SDK layers. The label string and optional icon
 * come from the companion lookups on that category unless passed in. Assigning cmsProduct puts its
 * mask layer's product onto every layer. setAmount writes into whatever product each layer holds
 * at that moment, so an amount set before a new cmsProduct goes to the old product, not the new
 * one.
 */
package com.quatato.nyx.makeup

import com.selverel.mfemakeupkit.cms.MFEMakeupCMSProduct
import com.selverel.mfemakeupkit.effects.MFEMakeupLayer
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory
import com.quatato.nyx.R

data class NyxMakeupLayer(
        val selverelCategory: MFEMakeupProductCategory,
        val selverelLayers: List<MFEMakeupLayer>,
        val labelResourceId : Int = labelResourceIdFor(selverelCategory),
        val iconResourceId: Int? = iconResourceIdFor(selverelCategory),
        val lowerLashCategory: LashCategory = LashCategory.ALL) {

    /**
     * Declared in the body, so it takes no part in the data class equals, hashCode or copy. A null
     * product, or one with no mask layer, sets every layer's product to null.
     */
    var cmsProduct: MFEMakeupCMSProduct? = null
        set(value) {
            field = value
            selverelLayers.forEach {
                it.product = value?.maskLayer?.product
            }
        }

    /**
     * Changes each layer's current product, not cmsProduct itself.
     */
    fun setAmount(amount: Int) {
        selverelLayers.forEach {
            it.product.amount = amount
        }
    }

    companion object {
        /**
         * Maps each listed category to its try-on label string.
         */
        fun labelResourceIdFor(category: MFEMakeupProductCategory): Int {
            return when (category) {
                MFEMakeupProductCategory.Blush -> R.string.virtual_try_on_category_blush
                MFEMakeupProductCategory.Brow -> R.string.virtual_try_on_category_brow
                MFEMakeupProductCategory.EyeLiner -> R.string.virtual_try_on_category_eyeliner
                MFEMakeupProductCategory.EyeShadow -> R.string.virtual_try_on_category_eyeshadow
                MFEMakeupProductCategory.Foundation -> R.string.virtual_try_on_category_foundation
                MFEMakeupProductCategory.Lip -> R.string.virtual_try_on_category_lipstick
                MFEMakeupProductCategory.LipLiner -> R.string.virtual_try_on_category_lip_liner
                MFEMakeupProductCategory.Mascara -> R.string.virtual_try_on_category_mascara
                MFEMakeupProductCategory.Undefined -> R.string.virtual_try_on_category_undefined
            }
        }

        /**
         * Only Lip and LipLiner have an icon, and both use the same lips drawable; every other
         * category yields null.
         */
        fun iconResourceIdFor(category: MFEMakeupProductCategory): Int? {
            return when (category) {
                MFEMakeupProductCategory.Lip -> R.drawable.ic_style_lips
                MFEMakeupProductCategory.LipLiner -> R.drawable.ic_style_lips
                else -> null
            }
        }
    }

}
