/*
 * Holds one page of product list links with count and total, filled from JSON by the mapper in
 * this package through its protected fields, and passed between Android components as a
 * Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductListLink;

import java.util.ArrayList;

@JsonObject
public class ProductListResult implements Parcelable {

    @JsonField(name = "count")
    protected int mCount;

    @JsonField(name = "data")
    protected ArrayList<ProductListLink> mData;

    @JsonField(name = "total")
    protected int mTotal;

    protected ProductListResult() {

    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, or null if the response had no data array.
     */
    public ArrayList<? extends ProductListLink> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    // Parcelable

    public static final Creator<ProductListResult> CREATOR = new Creator<ProductListResult>() {
        @Override
        public ProductListResult createFromParcel(Parcel in) {
            return new ProductListResult(in);
        }

        @Override
        public ProductListResult[] newArray(int size) {
            return new ProductListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCount);
        // A null list is recorded so that createTypedArrayList in the Parcel constructor returns
        // null again.
        dest.writeTypedList(mData);
        dest.writeInt(mTotal);
    }

    /**
     * Must read in the order writeToParcel writes: count, list, total.
     */
    protected ProductListResult(Parcel in) {
        this.mCount = in.readInt();
        this.mData = in.createTypedArrayList(ProductListLink.CREATOR);
        this.mTotal = in.readInt();
    }
}
