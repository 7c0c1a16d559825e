/*
 * A PaymentInstrument subtype with no fields of its own. JSON handling and parceling both come
 * from the parent, while create() and CREATOR make sure the object built is this subtype.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerPaymentInstrument extends PaymentInstrument {
    public static CustomerPaymentInstrument create() {
        return new CustomerPaymentInstrument();
    }

    public CustomerPaymentInstrument() { }

    @Override
    public int describeContents() { return 0; }

    /**
     * PaymentInstrument writes every value, and the Parcel constructor reads them back through
     * super(in) in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { super.writeToParcel(dest, flags); }

    /**
     * With its own CREATOR, Android rebuilds this subtype from a parcel through the constructor
     * below.
     */
    public static final Parcelable.Creator<CustomerPaymentInstrument> CREATOR
        = new Parcelable.Creator<CustomerPaymentInstrument>() {
            @Override
            public CustomerPaymentInstrument createFromParcel(Parcel in) {
                return new CustomerPaymentInstrument(in);
            }

            @Override
            public CustomerPaymentInstrument[] newArray(int size) {
                return new CustomerPaymentInstrument[size];
            }
    };

    protected CustomerPaymentInstrument(Parcel in) { super(in); }
}
