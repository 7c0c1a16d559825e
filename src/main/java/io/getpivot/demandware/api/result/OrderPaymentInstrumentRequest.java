/*
 * Carries the payment-instrument fields for a request in two forms: as JSON, through the
 * LoganSquare mapper in this package, which reads and writes the protected fields, and as an
 * Android Parcel. Every field is a reference type, so null marks a value that is unset, and the
 * JSON writer then omits it. createForPaymentCard fills a new instance from an
 * OrderPaymentInstrument and a card request. writeToParcel and the Parcel constructor must read
 * and write the same fields in the same order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.api.request.OrderPaymentCardRequest;
import io.getpivot.demandware.api.request.PaymentBankAccountRequest;
import io.getpivot.demandware.model.OrderPaymentInstrument;

@JsonObject
public class OrderPaymentInstrumentRequest implements Parcelable {

    public static final String PAYMENT_METHOD_ID_CREDIT_CARD = "CREDIT_CARD";

    /**
     * Boxed so an unset amount stays null rather than defaulting to 0.
     */
    @JsonField(name = "amount")
    protected Double mAmount;

    @JsonField(name = "bank_routing_number")
    protected String mBankRoutingNumber;

    /**
     * A null value means unset and is omitted from JSON, but the setter only accepts a primitive
     * boolean, so once a value is set it cannot be cleared back to null through the setter.
     */
    @JsonField(name = "create_customer_payment_instrument")
    protected Boolean mCreateCustomerPaymentInstrument;

    @JsonField(name = "customer_payment_instrument_id")
    protected String mCustomerPaymentInstrumentId;

    @JsonField(name = "gift_certificate_code")
    protected String mGiftCertificateCode;

    /**
     * Nested request objects are Parcelable themselves, since writeToParcel stores them with
     * writeParcelable.
     */
    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccountRequest mPaymentBankAccountRequest;

    @JsonField(name = "payment_card")
    protected OrderPaymentCardRequest mPaymentCard;

    @JsonField(name = "payment_method_id")
    protected String mPaymentMethodId;

    /**
     * Create an api request of payment instrument.
     *
     * @param orderPaymentInstrument the payment instrument.
     * @param orderPaymentCardRequest the payment card to use when the instrument has one.
     * @return the api request for payment instrument.
     */
    public static OrderPaymentInstrumentRequest createForPaymentCard(
            OrderPaymentInstrument orderPaymentInstrument,
            OrderPaymentCardRequest orderPaymentCardRequest
            ) {
        // A null orderPaymentInstrument throws NullPointerException at the first getter call.
        OrderPaymentInstrumentRequest orderPaymentInstrumentRequest = new OrderPaymentInstrumentRequest();

        if (orderPaymentInstrument.getAmount() != null) {
            orderPaymentInstrumentRequest.setAmount(orderPaymentInstrument.getAmount());
        }

        // The card argument is used only when the source instrument already has a card. Otherwise
        // it is ignored and mPaymentCard stays null even if a card request was passed.
        if (orderPaymentInstrument.getPaymentCard() != null) {
            orderPaymentInstrumentRequest.setPaymentCard(orderPaymentCardRequest);
        }

        if (orderPaymentInstrument.getPaymentMethodId() != null) {
            orderPaymentInstrumentRequest.setPaymentMethodId(orderPaymentInstrument.getPaymentMethodId());
        }

        // The factory copies only amount, card and payment method id. The bank account, gift
        // certificate code, customer instrument id and create flag stay null.
        return orderPaymentInstrumentRequest;
    }

    /**
     * Constructor is protected.  This class will be instantiated by LoganSquare.
     */
    protected OrderPaymentInstrumentRequest() {
        //empty
    }


    /**
     * @param mAmount the mAmount to set
     */
    public void setAmount(Double mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * @param mBankRoutingNumber the mBankRoutingNumber to set
     */
    public void setBankRoutingNumber(String mBankRoutingNumber) {
        this.mBankRoutingNumber = mBankRoutingNumber;
    }

    /**
     * @param mCreateCustomerPaymentInstrument the mCreateCustomerPaymentInstrument to set
     */
    public void setCreateCustomerPaymentInstrument(boolean mCreateCustomerPaymentInstrument) {
        // The primitive argument is autoboxed, so this setter can set true or false but never
        // null.
        this.mCreateCustomerPaymentInstrument = mCreateCustomerPaymentInstrument;
    }

    /**
     * @param mCustomerPaymentInstrumentId the mCustomerPaymentInstrumentId to set
     */
    public void setCustomerPaymentInstrumentId(String mCustomerPaymentInstrumentId) {
        this.mCustomerPaymentInstrumentId = mCustomerPaymentInstrumentId;
    }

    /**
     * @param mGiftCertificateCode the mGiftCertificateCode to set
     */
    public void setGiftCertificateCode(String mGiftCertificateCode) {
        this.mGiftCertificateCode = mGiftCertificateCode;
    }

    /**
     * @param mPaymentBankAccountRequest the mPaymentBankAccountRequest to set
     */
    public void setPaymentBankAccountRequest(PaymentBankAccountRequest mPaymentBankAccountRequest) {
        this.mPaymentBankAccountRequest = mPaymentBankAccountRequest;
    }

    /**
     * @param mPaymentCard the mPaymentCard to set
     */
    public void setPaymentCard(OrderPaymentCardRequest mPaymentCard) {
        this.mPaymentCard = mPaymentCard;
    }

    /**
     * @param mPaymentMethodId the mPaymentMethodId to set
     */
    public void setPaymentMethodId(String mPaymentMethodId) {
        this.mPaymentMethodId = mPaymentMethodId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: a field added or moved in only
     * one of the two places shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, so a null Double or Boolean comes
        // back as null, which writeDouble or writeInt could not represent.
        dest.writeValue(mAmount);
        dest.writeString(mBankRoutingNumber);
        dest.writeValue(mCreateCustomerPaymentInstrument);
        dest.writeString(mCustomerPaymentInstrumentId);
        dest.writeString(mGiftCertificateCode);
        dest.writeParcelable(mPaymentBankAccountRequest, flags);
        dest.writeParcelable(mPaymentCard, flags);
        dest.writeString(mPaymentMethodId);
    }

    protected OrderPaymentInstrumentRequest(Parcel in) {
        // readValue returns Object, so the cast must match the type written by writeValue at the
        // same position.
        mAmount = (Double) in.readValue(Double.class.getClassLoader());
        mBankRoutingNumber = in.readString();
        mCreateCustomerPaymentInstrument = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mCustomerPaymentInstrumentId = in.readString();
        mGiftCertificateCode = in.readString();
        // The class loader is needed to find the nested type's Parcelable creator when it is read
        // back.
        mPaymentBankAccountRequest = in.readParcelable(PaymentBankAccountRequest.class.getClassLoader());
        mPaymentCard = in.readParcelable(OrderPaymentCardRequest.class.getClassLoader());
        mPaymentMethodId = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel, including when the
     * object is nested in another parcel.
     */
    public static final Creator<OrderPaymentInstrumentRequest> CREATOR = new Creator<OrderPaymentInstrumentRequest>() {
        @Override
        public OrderPaymentInstrumentRequest createFromParcel(Parcel in) {
            return new OrderPaymentInstrumentRequest(in);
        }

        @Override
        public OrderPaymentInstrumentRequest[] newArray(int size) {
            // Used by Parcel when it reads an array of these objects.
            return new OrderPaymentInstrumentRequest[size];
        }
    };
}
