/*
 * Models a price adjustment: a discount, coupon and promotion references, who created it and when,
 * flags, a price and a reason code. The generated mapper fills it from JSON under the @JsonField
 * key names. As a Parcelable, it is written and read field by field in one fixed order. The
 * constructors are protected, so instances come from the mapper, from CREATOR or from subclasses.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class PriceAdjustment implements Parcelable {

    @JsonField(name = "applied_discount")
    protected Discount mAppliedDiscount;

    @JsonField(name = "coupon_code")
    protected String mCouponCode;

    @JsonField(name = "created_by")
    protected String mCreatedBy;

    @JsonField(name = "creation_date")
    protected Date mCreationDate;

    @JsonField(name = "custom")
    protected boolean mCustom;

    @JsonField(name = "item_text")
    protected String mItemText;

    @JsonField(name = "manual")
    protected boolean mManual;

    @JsonField(name = "price")
    protected double mPrice;

    @JsonField(name = "price_adjustment_id")
    protected String mPriceAdjustmentId;

    @JsonField(name = "promotion_id")
    protected String mPromotionId;

    @JsonField(name = "promotion_link")
    protected String mPromotionLink;

    @JsonField(name = "reason_code")
    protected String mReasonCode;

    /**
     * The mapper in the same package calls this constructor before it assigns fields directly.
     */
    protected PriceAdjustment() {

    }

    public Discount getAppliedDiscount() {
        return mAppliedDiscount;
    }

    public String getCouponCode() {
        return mCouponCode;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public boolean isCustom() {
        return mCustom;
    }

    public String getItemText() {
        return mItemText;
    }

    public boolean isManual() {
        return mManual;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getPriceAdjustmentId() {
        return mPriceAdjustmentId;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public String getPromotionLink() {
        return mPromotionLink;
    }

    public String getReasonCode() {
        return mReasonCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this exact order. Inserting or reordering a write
     * without changing the reads to match shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested Discount is written with flags 0, not with the flags passed in.
        dest.writeParcelable(this.mAppliedDiscount, 0);
        dest.writeString(this.mCouponCode);
        dest.writeString(this.mCreatedBy);
        // The date is written as epoch milliseconds, with -1 marking null. The constructor turns
        // -1 back into null, so a Date whose time is exactly -1 ms also comes back as null.
        dest.writeLong(mCreationDate != null ? mCreationDate.getTime() : -1);
        // Parcel has no boolean writer here, so each flag is stored as a byte, 1 or 0. The
        // constructor maps any non-zero byte back to true.
        dest.writeByte(mCustom ? (byte) 1 : (byte) 0);
        dest.writeString(this.mItemText);
        dest.writeByte(mManual ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mPrice);
        dest.writeString(this.mPriceAdjustmentId);
        dest.writeString(this.mPromotionId);
        dest.writeString(this.mPromotionLink);
        dest.writeString(this.mReasonCode);
    }

    /**
     * Reads the fields in the same sequence that writeToParcel writes them, using the Discount
     * class loader to rebuild the nested Parcelable.
     */
    protected PriceAdjustment(Parcel in) {
        this.mAppliedDiscount = in.readParcelable(Discount.class.getClassLoader());
        this.mCouponCode = in.readString();
        this.mCreatedBy = in.readString();
        long tmpMCreationDate = in.readLong();
        this.mCreationDate = tmpMCreationDate == -1 ? null : new Date(tmpMCreationDate);
        this.mCustom = in.readByte() != 0;
        this.mItemText = in.readString();
        this.mManual = in.readByte() != 0;
        this.mPrice = in.readDouble();
        this.mPriceAdjustmentId = in.readString();
        this.mPromotionId = in.readString();
        this.mPromotionLink = in.readString();
        this.mReasonCode = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of PriceAdjustment from a
     * Parcel.
     */
    public static final Parcelable.Creator<PriceAdjustment> CREATOR = new Parcelable.Creator<PriceAdjustment>() {
        public PriceAdjustment createFromParcel(Parcel source) {
            return new PriceAdjustment(source);
        }

        public PriceAdjustment[] newArray(int size) {
            return new PriceAdjustment[size];
        }
    };
}
