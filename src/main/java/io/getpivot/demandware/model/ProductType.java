package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Information about the product type.
 */
@JsonObject
public class ProductType implements Parcelable {

    /**
     * These are seven independent flags. Nothing here requires exactly one of them to be true, and
     * all start false.
     */
    @JsonField(name = "bundle")
    protected boolean mBundle;
    @JsonField(name = "item")
    protected boolean mItem;
    @JsonField(name = "master")
    protected boolean mMaster;
    @JsonField(name = "option")
    protected boolean mOption;
    @JsonField(name = "set")
    protected boolean mSet;
    @JsonField(name = "variant")
    protected boolean mVariant;
    @JsonField(name = "variation_group")
    protected boolean mVariationGroup;

    /**
     * The no-arg constructor is used by the JSON mapper. Flags absent from the JSON stay false.
     */
    protected ProductType() {
    }

    /**
     * Indicates whether this product is a product bundle.
     * @return whether the product is a product bundle.
     */
    public boolean isBundle() {
        return mBundle;
    }

    /**
     * Indicates whether this product is an item.
     * @return whether the product is an item.
     */
    public boolean isItem() {
        return mItem;
    }

    /**
     * Indicates whether this product is a Master product.
     * @return whether the product is a master product.
     */
    public boolean isMaster() {
        return mMaster;
    }

    /**
     * Indicates whether this product is an option product.
     * @return whether the product is an option product.
     */
    public boolean isOption() {
        return mOption;
    }

    /**
     * Indicates whether this product is a product set.
     * @return whether the product is a product set.
     */
    public boolean isSet() {
        return mSet;
    }

    /**
     * Indicates whether this product is a Variant product.
     * @return whether the product is a variant product.
     */
    public boolean isVariant() {
        return mVariant;
    }

    /**
     * Indicates whether this product is a variation group.
     * @return whether the product is a variation group.
     */
    public boolean isVariationGroup() {
        return mVariationGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One byte per flag, 1 or 0, in declaration order. The Parcel constructor reads them back in
     * the same order, so the two lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mBundle ? (byte) 1 : (byte) 0);
        dest.writeByte(mItem ? (byte) 1 : (byte) 0);
        dest.writeByte(mMaster ? (byte) 1 : (byte) 0);
        dest.writeByte(mOption ? (byte) 1 : (byte) 0);
        dest.writeByte(mSet ? (byte) 1 : (byte) 0);
        dest.writeByte(mVariant ? (byte) 1 : (byte) 0);
        dest.writeByte(mVariationGroup ? (byte) 1 : (byte) 0);
    }

    /**
     * Any nonzero byte reads as true, and the reads follow the write order in writeToParcel.
     */
    protected ProductType(Parcel in) {
        this.mBundle = in.readByte() != 0;
        this.mItem = in.readByte() != 0;
        this.mMaster = in.readByte() != 0;
        this.mOption = in.readByte() != 0;
        this.mSet = in.readByte() != 0;
        this.mVariant = in.readByte() != 0;
        this.mVariationGroup = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductType> CREATOR = new Parcelable.Creator<ProductType>() {
        @Override
        public ProductType createFromParcel(Parcel source) {
            return new ProductType(source);
        }

        @Override
        public ProductType[] newArray(int size) {
            return new ProductType[size];
        }
    };
}
