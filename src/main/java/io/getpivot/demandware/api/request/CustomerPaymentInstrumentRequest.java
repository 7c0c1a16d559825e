/*
 * Holds the fields of a payment instrument request, which LoganSquare serializes under the JSON
 * names given in each @JsonField. Instances come from create() and are filled with setters that
 * each return this, so calls can be chained, for example
 * create().setPaymentMethodId(id).setCustomerPaymentCardRequest(card). Fields left unset stay null
 * and are omitted from the serialized JSON.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A Customer Payment Instrument Request API object.
 *
 */
@JsonObject
public class CustomerPaymentInstrumentRequest {

    @JsonField(name = "bank_routing_number")
    protected String mBankRoutingNumber;

    /**
     * This nested object is written through its own mapper under "payment_card".
     */
    @JsonField(name = "payment_card")
    protected CustomerPaymentCardRequest mCustomerPaymentCardRequest;

    @JsonField(name = "gift_certificate_code")
    protected String mGiftCertificateCode;

    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccountRequest mPaymentBankAccountRequest;
    
    @JsonField(name = "payment_method_id")
    protected String mPaymentMethodId;

    /**
     * Create a Customer Payment Instrument Request object.
     *
     * @return a new customer payment instrument request object.
     */
    public static CustomerPaymentInstrumentRequest create() {
        return new CustomerPaymentInstrumentRequest();
    }

    /**
     * Protected so outside code goes through create(), while the mapper in this package can still
     * build instances during parsing.
     */
    protected CustomerPaymentInstrumentRequest() {

    }

    /**
     * Passing null clears the value, which drops the field from the serialized output.
     */
    public CustomerPaymentInstrumentRequest setBankRoutingNumber(String bankRoutingNumber) {
        mBankRoutingNumber = bankRoutingNumber;
        return this;
    }

    public CustomerPaymentInstrumentRequest setGiftCertificateCode(String giftCertificateCode) {
        mGiftCertificateCode = giftCertificateCode;
        return this;
    }

    public CustomerPaymentInstrumentRequest setPaymentBankAccountRequest(PaymentBankAccountRequest
                                                                                 paymentBankAccountRequest) {
        mPaymentBankAccountRequest = paymentBankAccountRequest;
        return this;
    }

    public CustomerPaymentInstrumentRequest setCustomerPaymentCardRequest(CustomerPaymentCardRequest
                                                                                  customerPaymentCardRequest) {
        mCustomerPaymentCardRequest = customerPaymentCardRequest;
        return this;
    }

    public CustomerPaymentInstrumentRequest setPaymentMethodId(String paymentMethodId) {
        mPaymentMethodId = paymentMethodId;
        return this;
    }

}
