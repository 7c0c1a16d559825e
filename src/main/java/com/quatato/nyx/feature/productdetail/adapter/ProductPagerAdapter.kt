/*
 * Supplies one ProductDetailFragment per product id for a pager, passing the matching NyxProduct
 * when a product list was given. setProducts checks that ids and products line up, replaces the
 * state and notifies the pager, and the page count always equals the number of ids.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.productdetail.fragment.ProductDetailFragment

class ProductPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    private val productIds = ArrayList<String>()

    /**
     * Keeps the caller's list itself, not a copy, and is null when only ids were supplied.
     */
    private var products: List<NyxProduct>? = null

    override fun getItem(position: Int): Fragment =
        createFragment(position)

    fun createFragment(position: Int): ProductDetailFragment {
        val productId = productIds[position]
        // Position indexes both lists, which is why setProducts requires them to be in the same
        // order.
        return ProductDetailFragment.newInstance(productId,
            products?.get(position))
    }

    override fun getCount(): Int {
        return productIds.size
    }

    fun setProducts(productIds: List<String>,
                    products: List<NyxProduct>?)  {

        // Order matters: ids [a, b] against products with ids [b, a] throw. The check runs before
        // any state changes, so a rejected call leaves the old pages in place.
        if (products != null && productIds != products.map { it.id }) {
            throw IllegalArgumentException("productIds must match ids and order of products in products list")
        }

        this.productIds.clear()
        this.productIds.addAll(productIds)
        this.products = products

        notifyDataSetChanged()
    }

    fun getProductId(position: Int) = productIds[position]
}
