/*
 * Carries a type code and message pair read from JSON, and passes it between Android components as
 * a Parcelable whose write and read order is type, then message.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Flash implements Parcelable {
    /**
     * Expected values for mType; the field is a plain String and is not checked against these.
     */
    public static final String TYPE_BILLING_ADDRESS_REQUIRED = "BillingAddressRequired";
    public static final String TYPE_CUSTOMER_EMAIL_REQUIRED = "CustomerEmailRequired";
    public static final String TYPE_INVALID_BILLING_ADDRESS = "InvalidBillingAddress";
    public static final String TYPE_PAYMENT_METHOD_REQUIRED = "PaymentMethodRequired";
    public static final String TYPE_SHIPPING_ADDRESS_REQUIRED = "ShippingAddressRequired";

    @JsonField(name = "type") protected String mType;
    @JsonField(name = "message") protected String mMessage;

    /**
     * Protected empty constructor used by the same-package mapper; both strings start null.
     */
    protected Flash() {}

    public String getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before message, and Flash(Parcel) must read them in that same order.
        dest.writeString(mType);
        dest.writeString(mMessage);
    }

    protected Flash(Parcel in) {
        mType = in.readString();
        mMessage = in.readString();
    }

    public static final Creator<Flash> CREATOR = new Creator<Flash>() {
        public Flash createFromParcel(Parcel source) {
            return new Flash(source);
        }

        public Flash[] newArray(int size) {
            return new Flash[size];
        }
    };
    //endregion
}
