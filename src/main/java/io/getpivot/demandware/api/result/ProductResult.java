/*
 * Holds one page of products with its count, total and product list; the mapper in this package
 * fills the protected fields from JSON, and the Parcelable methods carry the object between
 * Android components.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Product;

import java.util.ArrayList;

@JsonObject
public class ProductResult implements Parcelable {

    @JsonField(name = "count")
    protected int mCount;

    @JsonField(name = "data")
    protected ArrayList<Product> mData;

    @JsonField(name = "total")
    protected int mTotal;

    protected ProductResult() {

    }

    public int getCount() {
        return mCount;
    }

    public ArrayList<? extends Product> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }

    // Parcelable

    public static final Creator<ProductResult> CREATOR = new Creator<ProductResult>() {
        @Override
        public ProductResult createFromParcel(Parcel in) {
            return new ProductResult(in);
        }

        @Override
        public ProductResult[] newArray(int size) {
            return new ProductResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCount);
        // A null list survives: writeTypedList records it and createTypedArrayList gives null
        // back.
        dest.writeTypedList(mData);
        dest.writeInt(mTotal);
    }

    /**
     * Reads count, list and total in the same order writeToParcel wrote them; any mismatch
     * misreads every later value.
     */
    protected ProductResult(Parcel in) {
        this.mCount = in.readInt();
        this.mData = in.createTypedArrayList(Product.CREATOR);
        this.mTotal = in.readInt();
    }
}
