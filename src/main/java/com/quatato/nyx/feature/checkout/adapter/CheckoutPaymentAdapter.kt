/*
 * Shows the basket's payment instruments, then a row for adding a new card only when the basket
 * has none, then a PayPal row that is always last. Rows are located by comparing the position
 * against the instrument count and the optional empty row, recomputed from the basket on every
 * call. The selectionHidden flag is passed to instrument rows and to the PayPal row, and each
 * setter redraws the whole list.
 */
package com.quatato.nyx.feature.checkout.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.checkout.viewholder.NewCreditCardViewHolder
import com.quatato.nyx.feature.checkout.viewholder.PayPalViewHolder
import com.quatato.nyx.feature.checkout.viewholder.PaymentInstrumentViewHolder

class CheckoutPaymentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_INSTRUMENT = 0
        private const val TYPE_NEW_PAYMENT_INSTRUMENT = 1
        private const val TYPE_PAYPAL = 2
        private const val ID_NEW_PAYMENT_INSTRUMENT = 1L
        private const val ID_PAYPAL = 2L
    }

    private var basket: NyxBasket? = null
    private var selectionHidden = false

    init {
        setHasStableIds(true)
    }

    private fun getInstruments() = basket?.paymentInstruments.orEmpty()

    private fun getInstrumentCount() = getInstruments().size

    /**
     * This is 1 only when there are no instruments, which adds the new-card row.
     */
    private fun getEmptyItemCount() = if (getInstruments().isEmpty()) 1 else 0

    fun setBasket(value: NyxBasket?) {
        basket = value

        notifyDataSetChanged()
    }

    fun setSelectionHidden(value: Boolean) {
        selectionHidden = value

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_INSTRUMENT -> PaymentInstrumentViewHolder.create(parent)
        TYPE_NEW_PAYMENT_INSTRUMENT -> NewCreditCardViewHolder.create(parent)
        TYPE_PAYPAL -> PayPalViewHolder.create(parent)
        else -> throw IllegalArgumentException("Invalid type $viewType")
    }

    /**
     * With no instruments the list is new card plus PayPal, 2 rows. With two instruments it is 2 +
     * 0 + 1, 3 rows.
     */
    override fun getItemCount() = getInstrumentCount() + getEmptyItemCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Instrument rows receive the inverted flag, while the PayPal row receives selectionHidden
        // as is.
        when (holder) {
            is PaymentInstrumentViewHolder -> holder.bind(getInstruments()[position], !selectionHidden)
            is NewCreditCardViewHolder -> holder.bind()
            is PayPalViewHolder -> holder.bind(selectionHidden)
        }
    }

    /**
     * With one instrument, position 0 is the instrument and position 1 is PayPal. With none,
     * position 0 is the new-card row and position 1 is PayPal.
     */
    override fun getItemViewType(position: Int) =
            if (position < getInstrumentCount()) TYPE_INSTRUMENT
            else if (position < getInstrumentCount() + getEmptyItemCount() && getEmptyItemCount() > 0) TYPE_NEW_PAYMENT_INSTRUMENT
            else TYPE_PAYPAL

    /**
     * Instrument ids are the instrument id's hash times ten, and the two fixed rows use ids 1 and
     * 2.
     */
    override fun getItemId(position: Int) =
            if (position < getInstrumentCount()) getInstruments()[position].paymentInstrumentId.hashCode().toLong().times(10)
            else if (position < getInstrumentCount() + getEmptyItemCount()) ID_NEW_PAYMENT_INSTRUMENT
            else ID_PAYPAL
}
