/*
 * Holds one page of stores and the paging data around it, filled by the generated JSON mapper in
 * the same package and sent between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must follow the same order: count, data, next, previous, start, total.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Store;

import java.util.ArrayList;

@JsonObject
public class StoreResult implements Parcelable {
    @JsonField(name = "count")
    protected int mCount;

    @JsonField(name = "data")
    protected ArrayList<Store> mData;

    @JsonField(name = "next")
    protected String mNext;

    @JsonField(name = "previous")
    protected String mPrevious;

    @JsonField(name = "start")
    protected int mStart;

    @JsonField(name = "total")
    protected int mTotal;

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, not a copy, typed so that callers cannot add stores through
     * it; removals still change this result.
     */
    public ArrayList<? extends Store> getData() {
        return mData;
    }

    public String getNext() {
        return mNext;
    }

    public String getPrevious() {
        return mPrevious;
    }

    public int getStart() {
        return mStart;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Used by the JSON mapper, which then assigns the protected fields directly.
     */
    protected StoreResult() {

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
        // writeTypedList and writeString record null as a marker, so a missing list or a missing
        // next or previous string comes back as null.
        dest.writeTypedList(mData);
        dest.writeString(mNext);
        dest.writeString(mPrevious);
        dest.writeInt(mStart);
        dest.writeInt(mTotal);
    }

    public static final Parcelable.Creator<StoreResult> CREATOR
            = new Parcelable.Creator<StoreResult>() {
        @Override
        public StoreResult createFromParcel(Parcel in) {
            return new StoreResult(in);
        }

        @Override
        public StoreResult[] newArray(int size) {
            return new StoreResult[size];
        }
    };

    /**
     * Reads each value in the order writeToParcel writes it; swapping two reads of the same type,
     * such as next and previous, would silently exchange their values.
     */
    protected StoreResult(Parcel in) {
        mCount = in.readInt();
        mData = in.createTypedArrayList(Store.CREATOR);
        mNext = in.readString();
        mPrevious = in.readString();
        mStart = in.readInt();
        mTotal = in.readInt();
    }

    // endregion
}
