/*
 * Represents a payment instrument attached to an order: the PaymentInstrument fields plus an
 * amount and an etag. Getters read the protected fields directly, and equality and hashing depend
 * only on the payment instrument id. The Parcel code writes the parent's data first and these two
 * fields after it.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OrderPaymentInstrument extends PaymentInstrument {
    public final static String PAYMENT_METHOD_ID_CREDIT_CARD = "CREDIT_CARD";

    public OrderPaymentInstrument() {
    }

    public Double getAmount() {
        return mAmount;
    }

    @Override
    public String getBankRoutingNumber() {
        return mBankRoutingNumber;
    }

    public String getEtag() {
        return mEtag;
    }

    @Override
    public String getMaskedGiftCertificateCode() {
        return mMaskedGiftCertificateCode;
    }

    @Override
    public PaymentBankAccount getPaymentBankAccount() {
        return mPaymentBankAccount;
    }

    @Override
    public PaymentCard getPaymentCard() {
        return mPaymentCard;
    }

    @Override
    public String getPaymentInstrumentId() {
        return mPaymentInstrumentId;
    }

    @Override
    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    /**
     * Only mPaymentInstrumentId counts, so two instruments with the same id are equal even if
     * their amounts differ, and two with null ids are equal. The getClass check makes a subclass
     * instance unequal to a plain OrderPaymentInstrument.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderPaymentInstrument that = (OrderPaymentInstrument) o;

        return !(mPaymentInstrumentId != null ? !mPaymentInstrumentId.equals(that.mPaymentInstrumentId) : that
                .mPaymentInstrumentId != null);

    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects give equal hashes; a null id
        // hashes to 0.
        return mPaymentInstrumentId != null ? mPaymentInstrumentId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first, because the Parcel constructor calls super(in) before
        // it reads amount and etag.
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag along with the value, so a null amount comes back as null.
        dest.writeValue(mAmount);
        dest.writeString(mEtag);
    }

    protected OrderPaymentInstrument(Parcel in) {
        super(in);
        // Reads the tagged Double written above; the class loader lets readValue resolve the
        // stored type.
        mAmount = (Double) in.readValue(Double.class.getClassLoader());
        mEtag = in.readString();
    }

    public static final Parcelable.Creator<OrderPaymentInstrument> CREATOR = new Parcelable.Creator<OrderPaymentInstrument>() {
        @Override
        public OrderPaymentInstrument createFromParcel(Parcel source) {
            return new OrderPaymentInstrument(source);
        }

        @Override
        public OrderPaymentInstrument[] newArray(int size) {
            return new OrderPaymentInstrument[size];
        }
    };

    @JsonField(name = "amount")
    protected Double mAmount;
    @JsonField(name = "etag")
    protected String mEtag;
}
