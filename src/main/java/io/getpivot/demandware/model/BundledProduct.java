/*
 * Pairs a Product with a double quantity. It is filled from JSON by the generated mapper and
 * carried across Android IPC via Parcelable, with the product nested as its own parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BundledProduct implements Parcelable {
    @JsonField(name = "product")
    protected Product mProduct;
    @JsonField(name = "quantity")
    protected double mQuantity;

    protected BundledProduct() {

    }

    public Product getProduct() {
        return this.mProduct;
    }
    public double getQuantity() {
        return this.mQuantity;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the product's class so it can be recreated on read, and a null
        // product is written and read back as null.
        dest.writeParcelable(mProduct, flags);
        dest.writeDouble(mQuantity);
    }

    protected BundledProduct(Parcel in) {
        // Reads must follow the write order. The class loader lets Android resolve the Product
        // class stored by writeParcelable.
        this.mProduct = in.readParcelable(Product.class.getClassLoader());
        this.mQuantity = in.readDouble();
    }

    public static final Creator<BundledProduct> CREATOR = new Creator<BundledProduct>() {
        @Override public BundledProduct createFromParcel(Parcel source) {
            return new BundledProduct(source);
        }

        @Override public BundledProduct[] newArray(int size) {
            return new BundledProduct[size];
        }
    };
}
