/*
 * Shows a saved order payment instrument as a selectable row. bind fills the holder name and
 * expiry from its payment card, picks a brand logo and sets the selection indicator. A row click
 * posts an OrderPaymentInstrumentClickEvent with the bound instrument on the default EventBus.
 * Instruments without a card still render, with empty card text and a logo chosen from the payment
 * method id.
 */
package com.quatato.nyx.feature.checkout.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.OrderPaymentInstrumentClickEvent
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.checkout.AppResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_credit_card_payment_instrument.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource

internal class PaymentInstrumentViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    /**
     * Set by bind and read by onClickRoot, so bind must precede any click.
     */
    private lateinit var paymentInstrument: NyxOrderPaymentInstrument

    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    companion object {

        internal fun create(parent: ViewGroup): PaymentInstrumentViewHolder {
            return PaymentInstrumentViewHolder(parent.inflate(AppResources.LayoutIds.item_credit_card_payment_instrument))
        }
    }

    internal fun bind(paymentInstrument: NyxOrderPaymentInstrument, selected: Boolean) {
        this.paymentInstrument = paymentInstrument

        cardholderNameText.text = paymentInstrument.paymentCard?.holder
        // With no payment card the let yields null, so the expiry text is cleared along with the
        // holder name.
        expiryText.text = paymentInstrument.paymentCard?.let { it ->
            itemView.context.getString(BaseResources.Strings.checkout_credit_card_expiry, it.expirationMonth, it.expirationYear)
        }

        val paymentCard = paymentInstrument.paymentCard
        // A card's own type wins; otherwise PayPal is recognised only by the exact payment method
        // id "PayPal", and anything else becomes "Unknown".
        val cardType: String = when {
            paymentCard != null -> paymentCard.cardType
            paymentInstrument.paymentMethodId == "PayPal" -> "PayPal"
            else -> "Unknown"
        }
        // Exact, case-sensitive match: a card type of "Master" gives the Mastercard logo, while
        // "MasterCard" or "Unknown" falls through to the generic card icon.
        cardLogoImage.imageResource = when(cardType) {
            "Visa" -> AppResources.DrawableIds.ic_visa_logo
            "Master" -> AppResources.DrawableIds.ic_mastercard_logo
            "Amex" -> AppResources.DrawableIds.ic_amex_logo
            "PayPal" -> AppResources.DrawableIds.ic_paypal_logo
            "Discover" -> AppResources.DrawableIds.ic_discover_logo
            else -> AppResources.DrawableIds.ic_card_generic
        }

        selectionIndicatorImage.visibility = selected.asVisibleWhenTrue()
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(OrderPaymentInstrumentClickEvent(paymentInstrument, view!!))
    }
}
