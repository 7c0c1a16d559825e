/*
 * Shows one row per shipping method in the basket, and shows nothing when there is no basket or it
 * has no methods. Setting the basket redraws every row, and each row's stable id comes from its
 * method id.
 */
package com.quatato.nyx.feature.checkout.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.checkout.viewholder.ShippingMethodViewHolder

internal class CheckoutShippingAdapter : RecyclerView.Adapter<ShippingMethodViewHolder>() {

    private var basket: NyxBasket? = null

    init {
        setHasStableIds(true)
    }

    private fun getShippingMethods() = basket?.shippingMethods.orEmpty()

    fun setBasket(value: NyxBasket?) {
        basket = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ShippingMethodViewHolder.create(parent)

    override fun getItemCount() = getShippingMethods().size

    override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) {
        // Rows only exist when the basket supplies methods, so the basket is set whenever a row is
        // bound. It is passed along with the method.
        holder.bind(basket!!, getShippingMethods()[position])
    }

    /**
     * The hash of the method id is used directly as the stable row id.
     */
    override fun getItemId(position: Int) = getShippingMethods()[position].id.hashCode().toLong()
}
