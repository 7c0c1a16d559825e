/*
 * Holds the fields of a payment-instrument request body, which its mapper reads and writes
 * directly. Static factories cover a new payment method, a saved instrument given by id, and a
 * saved or order instrument whose card type is copied into a fresh OrderPaymentCardRequest
 * together with a security code. Chained setters, each returning this, then fill amount, routing
 * number, gift certificate code, bank account or card.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.CustomerPaymentInstrument;
import io.getpivot.demandware.model.OrderPaymentInstrument;
import io.getpivot.demandware.model.PaymentCard;

@JsonObject
public class BasketPaymentInstrumentRequest {

    /**
     * Sets only the method id; every other field stays null and is therefore left out of the JSON.
     */
    public static BasketPaymentInstrumentRequest createWithNewPaymentMethod(final String paymentMethodId) {
        final BasketPaymentInstrumentRequest instrument = new BasketPaymentInstrumentRequest();
        instrument.mPaymentMethodId = paymentMethodId;
        return instrument;
    }

    public static BasketPaymentInstrumentRequest createWithExistingPaymentMethod(
            final String paymentMethodId,
            final String customerPaymentInstrumentId) {
        final BasketPaymentInstrumentRequest instrument = new BasketPaymentInstrumentRequest();
        instrument.mPaymentMethodId = paymentMethodId;
        instrument.mCustomerPaymentInstrumentId = customerPaymentInstrumentId;
        return instrument;
    }

    /**
     * The instrument must carry a payment card, since getCardType is called on it without a null
     * check; only card type and security code go into the new card, and the saved instrument's id
     * is copied as well.
     */
    public static BasketPaymentInstrumentRequest createWithExistingPaymentMethod(
            final CustomerPaymentInstrument paymentInstrument, final String securityCode) {
        final BasketPaymentInstrumentRequest instrument = new BasketPaymentInstrumentRequest();
        final PaymentCard paymentCard = paymentInstrument.getPaymentCard();
        instrument.mPaymentMethodId = paymentInstrument.getPaymentMethodId();
        instrument.mCustomerPaymentInstrumentId = paymentInstrument.getPaymentInstrumentId();
        instrument.mPaymentCard = OrderPaymentCardRequest.create().setCardType(paymentCard.getCardType())
                .setSecurityCode(securityCode);
        return instrument;
    }

    /**
     * Unlike the CustomerPaymentInstrument overload, this one leaves
     * customer_payment_instrument_id null, sending only the method id and a card built from the
     * order card's type plus the given security code.
     */
    public static BasketPaymentInstrumentRequest createWithExistingPaymentMethod(
            final OrderPaymentInstrument paymentInstrument, final String securityCode) {
        final BasketPaymentInstrumentRequest instrument = new BasketPaymentInstrumentRequest();
        final PaymentCard paymentCard = paymentInstrument.getPaymentCard();
        instrument.mPaymentMethodId = paymentInstrument.getPaymentMethodId();
        instrument.mPaymentCard = OrderPaymentCardRequest.create().setCardType(paymentCard.getCardType())
                .setSecurityCode(securityCode);
        return instrument;
    }

    /**
     * Boxed so that an unset amount stays null and is omitted, instead of being sent as 0.
     */
    @JsonField(name = "amount")
    protected Double mAmount;

    @JsonField(name = "bank_routing_number")
    protected String mBankRoutingNumber;

    @JsonField(name = "customer_payment_instrument_id")
    protected String mCustomerPaymentInstrumentId;

    @JsonField(name = "gift_certificate_code")
    protected String mGiftCertificateCode;

    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccountRequest mPaymentBankAccount;

    @JsonField(name = "payment_card")
    protected OrderPaymentCardRequest mPaymentCard;

    @JsonField(name = "payment_method_id")
    protected String mPaymentMethodId;

    /**
     * Protected, so code outside the package and its subclasses builds instances through the
     * static factories; the mapper shares the package and can call it.
     */
    protected BasketPaymentInstrumentRequest() {
    }

    public BasketPaymentInstrumentRequest setAmount(final Double amount) {
        mAmount = amount;
        return this;
    }

    public BasketPaymentInstrumentRequest setBankRoutingNumber(final String bankRoutingNumber) {
        mBankRoutingNumber = bankRoutingNumber;
        return this;
    }

    public BasketPaymentInstrumentRequest setCustomerPaymentInstrumentId(
            final String customerPaymentInstrumentId) {
        mCustomerPaymentInstrumentId = customerPaymentInstrumentId;
        return this;
    }

    public BasketPaymentInstrumentRequest setGiftCertificateCode(final String giftCertificateCode) {
        mGiftCertificateCode = giftCertificateCode;
        return this;
    }

    public BasketPaymentInstrumentRequest setPaymentBankAccount(
            final PaymentBankAccountRequest paymentBankAccount) {
        mPaymentBankAccount = paymentBankAccount;
        return this;
    }

    public OrderPaymentCardRequest getPaymentCard() {
        return mPaymentCard;
    }

    /**
     * Generic so any OrderPaymentCardRequest subtype can be passed; it is stored as the base type
     * and serialized through the OrderPaymentCardRequest mapper.
     */
    public <T extends OrderPaymentCardRequest> BasketPaymentInstrumentRequest setPaymentCard(final T paymentCard) {
        mPaymentCard = paymentCard;
        return this;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public BasketPaymentInstrumentRequest setPaymentMethodId(final String paymentMethodId) {
        mPaymentMethodId = paymentMethodId;
        return this;
    }
}
