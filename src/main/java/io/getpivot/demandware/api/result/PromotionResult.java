/*
 * Holds one response of promotions with its count and total, filled field by field by the
 * generated JSON mapper in the same package and sent between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: int, typed
 * list, int.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Promotion;

import java.util.ArrayList;

@JsonObject
public class PromotionResult implements Parcelable {
    @JsonField(name = "count")
    protected int mCount;

    @JsonField(name = "data")
    protected ArrayList<Promotion> mData;

    @JsonField(name = "total")
    protected int mTotal;

    public int getCount() {
        return mCount;
    }

    public ArrayList<? extends Promotion> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Used by the JSON mapper, which creates an empty instance and then assigns the protected
     * fields directly.
     */
    protected PromotionResult() {

    }

    // region Parcelable
    // ---------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCount);
        // writeTypedList records a null list as a marker, and createTypedArrayList turns that
        // marker back into null, so a missing data list survives the round trip.
        dest.writeTypedList(mData);
        dest.writeInt(mTotal);
    }

    public static final Parcelable.Creator<PromotionResult> CREATOR
            = new Parcelable.Creator<PromotionResult>() {
        @Override
        public PromotionResult createFromParcel(Parcel in) {
            return new PromotionResult(in);
        }

        @Override
        public PromotionResult[] newArray(int size) {
            return new PromotionResult[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, so reordering one side without the other
     * misaligns every later field.
     */
    protected PromotionResult(Parcel in) {
        mCount = in.readInt();
        mData = in.createTypedArrayList(Promotion.CREATOR);
        mTotal = in.readInt();
    }

    // endregion
}
