/*
 * Holds a customer's payment instruments with their count and total. Its LoganSquare mapper fills
 * the fields, and it can be passed between Android components as a Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.CustomerPaymentInstrument;

import java.util.ArrayList;

@JsonObject
public class CustomerPaymentInstrumentResult implements Parcelable {
    @JsonField(name = "count") protected int mCount;
    @JsonField(name = "data") protected ArrayList<CustomerPaymentInstrument> mData;
    @JsonField(name = "total") protected int mTotal;

    /**
     * Used by the mapper in the same package, leaving ints at 0 and mData null.
     */
    protected CustomerPaymentInstrumentResult() {
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no data array.
     */
    public ArrayList<? extends CustomerPaymentInstrument> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCount);
        dest.writeTypedList(this.mData);
        dest.writeInt(this.mTotal);
    }

    protected CustomerPaymentInstrumentResult(Parcel in) {
        this.mCount = in.readInt();
        this.mData = in.createTypedArrayList(CustomerPaymentInstrument.CREATOR);
        this.mTotal = in.readInt();
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CustomerPaymentInstrumentResult> CREATOR = new Creator<CustomerPaymentInstrumentResult>() {
        @Override
        public CustomerPaymentInstrumentResult createFromParcel(Parcel source) {
            return new CustomerPaymentInstrumentResult(source);
        }

        @Override
        public CustomerPaymentInstrumentResult[] newArray(int size) {
            return new CustomerPaymentInstrumentResult[size];
        }
    };
}
