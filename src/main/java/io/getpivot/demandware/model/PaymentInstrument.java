/*
 * Holds one payment instrument: string ids and codes plus an optional bank account or card. It is
 * filled from JSON by the generated mapper under the @JsonField key names and moved between
 * Android components as a Parcelable. The fields are protected so the mapper in the same package
 * can assign them directly. Only the payment method id has a setter. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PaymentInstrument implements Parcelable {

    @JsonField(name = "bank_routing_number")
    protected String mBankRoutingNumber;

    @JsonField(name = "masked_gift_certificate_code")
    protected String mMaskedGiftCertificateCode;

    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccount mPaymentBankAccount;

    @JsonField(name = "payment_card")
    protected PaymentCard mPaymentCard;

    @JsonField(name = "payment_instrument_id")
    protected String mPaymentInstrumentId;

    @JsonField(name = "payment_method_id")
    protected String mPaymentMethodId;

    /**
     * Factory that gives the same result as the public no-argument constructor: an instance with
     * every field null.
     */
    public static PaymentInstrument create() {
        return new PaymentInstrument();
    }

    public String getBankRoutingNumber() {
        return mBankRoutingNumber;
    }

    public String getMaskedGiftCertificateCode() {
        return mMaskedGiftCertificateCode;
    }

    public PaymentBankAccount getPaymentBankAccount() {
        return mPaymentBankAccount;
    }

    public PaymentCard getPaymentCard() {
        return mPaymentCard;
    }

    public String getPaymentInstrumentId() {
        return mPaymentInstrumentId;
    }

    public void setPaymentMethodId(String pId) {
        mPaymentMethodId = pId;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    /**
     * The mapper's parse creates instances through this constructor before it fills in the fields.
     */
    public PaymentInstrument() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two strings, then two Parcelables, then two strings. The Parcel constructor reads
     * them back in exactly this order, so a field added here must be read at the same position
     * there. A null nested object survives, because writeParcelable records null and
     * readParcelable returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBankRoutingNumber);
        dest.writeString(this.mMaskedGiftCertificateCode);
        dest.writeParcelable(this.mPaymentBankAccount, flags);
        dest.writeParcelable(this.mPaymentCard, flags);
        dest.writeString(this.mPaymentInstrumentId);
        dest.writeString(this.mPaymentMethodId);
    }

    protected PaymentInstrument(Parcel in) {
        this.mBankRoutingNumber = in.readString();
        this.mMaskedGiftCertificateCode = in.readString();
        // The nested type's class loader is passed so that readParcelable can load the class named
        // in the parcel.
        this.mPaymentBankAccount = in.readParcelable(PaymentBankAccount.class.getClassLoader());
        this.mPaymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
        this.mPaymentInstrumentId = in.readString();
        this.mPaymentMethodId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PaymentInstrument> CREATOR = new Creator<PaymentInstrument>() {
        public PaymentInstrument createFromParcel(Parcel source) {
            return new PaymentInstrument(source);
        }

        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };
}
