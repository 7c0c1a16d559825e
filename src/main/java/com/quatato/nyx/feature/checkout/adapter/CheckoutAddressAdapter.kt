/*
 * Lists checkout addresses: addresses taken from the basket come first, then the caller's
 * addresses that are not already among them, and one trailing row for creating a new address. The
 * merged list is not stored; each count, type, id and bind call rebuilds it from the current
 * basket and address fields. Each setter replaces one input and redraws the whole list. Addresses
 * are matched with equals, both for merging and for marking selection.
 */
package com.quatato.nyx.feature.checkout.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.checkout.viewholder.AddressViewHolder
import com.quatato.nyx.feature.checkout.viewholder.NewAddressViewHolder

import io.getpivot.demandware.model.Address
import io.getpivot.demandware.model.Shipment

/**
 * The two flags decide whether basket shipping addresses and the basket billing address lead the
 * list; with both false only the caller's addresses appear.
 */
class CheckoutAddressAdapter(
    private val includeShipping: Boolean = false,
    private val includeBilling: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_EXISTING = 0
        private const val TYPE_CREATE = 1
        /**
         * Existing rows take their id from the address hash times ten, so this fixed id belongs to
         * the create row alone.
         */
        private const val ID_CREATE = 1L
    }

    private var basket: NyxBasket? = null
    private var addresses = listOf<Address>()
    private var selectedAddresses = listOf<Address>()

    init {
        setHasStableIds(true)
    }

    /**
     * Basket addresses keep their order and come first, and any equal caller address is dropped.
     * For example, basket [A] and addresses [B, A] give [A, B].
     */
    private fun mergeAddresses(): List<Address> {
        val basketAddresses = getBasketAddresses()
        return basketAddresses + addresses.filterNot { getBasketAddresses().contains(it) }
    }

    /**
     * A null basket gives no addresses. Shipment addresses with a null address1 are skipped, and
     * the billing address counts only if its address1 is non-null and not blank.
     */
    private fun getBasketAddresses(): List<Address> =
        (if (includeShipping)
            basket?.shipments
                ?.mapNotNull(Shipment::getShippingAddress)
                ?.filterNot { it.address1 == null }
                .orEmpty()
        else
            emptyList()) + (if (includeBilling) basket?.billingAddress
            ?.takeIf { it.address1 != null && it.address1.isNotBlank()
            }?.let(::listOf).orEmpty() else emptyList())

    private fun getAddressCount() = mergeAddresses().size

    fun setBasket(value: NyxBasket?) {
        basket = value

        notifyDataSetChanged()
    }

    fun setAddresses(value: List<Address>) {
        addresses = value

        notifyDataSetChanged()
    }

    fun setSelectedAddresses(value: List<Address>) {
        selectedAddresses = value

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_EXISTING -> AddressViewHolder.create(parent)
        TYPE_CREATE -> NewAddressViewHolder.create(parent)
        else -> throw IllegalArgumentException("Invalid type $viewType")
    }

    /**
     * The extra row is the create row, so even with no addresses the list shows one item.
     */
    override fun getItemCount() = getAddressCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddressViewHolder -> {
                val address = mergeAddresses()[position]
                // The row shows as selected when an equal address is in selectedAddresses.
                holder.bind(address, selectedAddresses.contains(mergeAddresses()[position]) == true)
            }
            is NewAddressViewHolder -> holder.bind()
        }
    }

    /**
     * With two merged addresses, positions 0 and 1 are existing rows and position 2 is the create
     * row.
     */
    override fun getItemViewType(position: Int) = if (position < getAddressCount()) TYPE_EXISTING else TYPE_CREATE

    /**
     * An address whose hashCode is 7 gets id 70.
     */
    override fun getItemId(position: Int) =
            if (position < getAddressCount()) mergeAddresses()[position].hashCode().toLong().times(10)
            else ID_CREATE

    /**
     * Gives the position in the merged list, or -1 when the address is absent.
     */
    fun indexOfAddress(address: Address) = mergeAddresses().indexOf(address)
}
