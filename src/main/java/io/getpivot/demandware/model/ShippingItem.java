/*
 * Holds one shipping line: prices, taxes, identifiers and a list of price adjustments. The JSON
 * annotations map each protected field to its key, and the mapper assigns the fields directly
 * after calling the no-argument constructor; the getters only read them. As a Parcelable it can be
 * written to and rebuilt from an Android Parcel, which requires writeToParcel and the Parcel
 * constructor to stay in step.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ShippingItem implements Parcelable {

    @JsonField(name = "adjusted_tax")
    protected double mAdjustedTax;

    @JsonField(name = "base_price")
    protected double mBasePrice;

    @JsonField(name = "item_id")
    protected String mItemId;

    @JsonField(name = "item_text")
    protected String mItemText;

    @JsonField(name = "price")
    protected double mPrice;

    @JsonField(name = "price_adjustments")
    protected ArrayList<PriceAdjustment> mPriceAdjustments;

    @JsonField(name = "price_after_item_discount")
    protected double mPriceAfterItemDiscount;

    @JsonField(name = "shipment_id")
    protected String mShipmentId;

    @JsonField(name = "tax")
    protected double mTax;

    @JsonField(name = "tax_basis")
    protected double mTaxBasis;

    @JsonField(name = "tax_class_id")
    protected String mTaxClassId;

    @JsonField(name = "tax_rate")
    protected double mTaxRate;

    /**
     * Protected, so the mapper in this package and subclasses can create it; doubles start at 0.0
     * and references at null until fields are filled.
     */
    protected ShippingItem() {

    }

    public double getAdjustedTax() {
        return mAdjustedTax;
    }

    public double getBasePrice() {
        return mBasePrice;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getItemText() {
        return mItemText;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this item
     * and in what it later serializes or parcels; may be null.
     */
    public ArrayList<PriceAdjustment> getPriceAdjustments() {
        return mPriceAdjustments;
    }

    public double getPriceAfterItemDiscount() {
        return mPriceAfterItemDiscount;
    }

    public String getShipmentId() {
        return mShipmentId;
    }

    public double getTax() {
        return mTax;
    }

    public double getTaxBasis() {
        return mTaxBasis;
    }

    public String getTaxClassId() {
        return mTaxClassId;
    }

    public double getTaxRate() {
        return mTaxRate;
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so ShippingItem(Parcel) must read in exactly this order
        // and with the same types; a new field must go at the same position in both.
        dest.writeDouble(mAdjustedTax);
        dest.writeDouble(mBasePrice);
        dest.writeString(mItemId);
        dest.writeString(mItemText);
        dest.writeDouble(mPrice);
        // A null list is written as a count of -1, which createTypedArrayList turns back into
        // null, so null survives the round trip; each element is written through its own
        // writeToParcel.
        dest.writeTypedList(mPriceAdjustments);
        dest.writeDouble(mPriceAfterItemDiscount);
        dest.writeString(mShipmentId);
        dest.writeDouble(mTax);
        dest.writeDouble(mTaxBasis);
        dest.writeString(mTaxClassId);
        dest.writeDouble(mTaxRate);
    }

    protected ShippingItem(Parcel in) {
        mAdjustedTax = in.readDouble();
        mBasePrice = in.readDouble();
        mItemId = in.readString();
        mItemText = in.readString();
        mPrice = in.readDouble();
        // Rebuilds each element written by writeTypedList using PriceAdjustment.CREATOR.
        mPriceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        mPriceAfterItemDiscount = in.readDouble();
        mShipmentId = in.readString();
        mTax = in.readDouble();
        mTaxBasis = in.readDouble();
        mTaxClassId = in.readString();
        mTaxRate = in.readDouble();
    }

    /**
     * Android finds this static field by name to rebuild items from a Parcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<ShippingItem> CREATOR = new Creator<ShippingItem>() {
        @Override
        public ShippingItem createFromParcel(Parcel in) {
            return new ShippingItem(in);
        }

        @Override
        public ShippingItem[] newArray(int size) {
            return new ShippingItem[size];
        }
    };
}
