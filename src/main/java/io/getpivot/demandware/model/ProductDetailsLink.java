/*
 * Holds a product's link, description, id, name and title, filled from JSON by the generated
 * mapper and passed between Android components as a Parcel. The @JsonField annotations fix the
 * JSON names, and the order in writeToParcel and the Parcel constructor fixes the parcel layout.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductDetailsLink implements Parcelable {

    /**
     * Public factory, because the constructors are protected; every field starts as null.
     */
    public static ProductDetailsLink create() {
        return new ProductDetailsLink();
    }

    @JsonField(name = "link")
    protected String mLink;

    @JsonField(name = "product_description")
    protected String mProductDescription;

    @JsonField(name = "product_id")
    protected String mProductId;

    @JsonField(name = "product_name")
    protected String mProductName;

    @JsonField(name = "title")
    protected String mProductTitle;

    protected ProductDetailsLink() {

    }

    public String getLink() {
        return mLink;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Returns this so calls can be chained; the mapper also sets the id through here when it reads
     * "product_id".
     */
    public ProductDetailsLink setProductId(String productId) {
        mProductId = productId;
        return this;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductTitle() {
        return mProductTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLink);
        dest.writeString(this.mProductDescription);
        dest.writeString(this.mProductId);
        dest.writeString(this.mProductName);
        dest.writeString(this.mProductTitle);
    }

    protected ProductDetailsLink(Parcel in) {
        this.mLink = in.readString();
        this.mProductDescription = in.readString();
        this.mProductId = in.readString();
        this.mProductName = in.readString();
        this.mProductTitle = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ProductDetailsLink> CREATOR = new Parcelable.Creator<ProductDetailsLink>() {
        @Override
        public ProductDetailsLink createFromParcel(Parcel source) {
            return new ProductDetailsLink(source);
        }

        @Override
        public ProductDetailsLink[] newArray(int size) {
            return new ProductDetailsLink[size];
        }
    };
}
