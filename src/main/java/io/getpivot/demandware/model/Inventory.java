/*
 * Holds one inventory record: the ats and stock level amounts, three orderability flags, an id and
 * an in-stock date. Its JSON mapper fills it, and it travels between Android components as a
 * Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class Inventory implements Parcelable {

    @JsonField(name = "ats")
    protected double mAts;

    @JsonField(name = "backorderable")
    protected boolean mBackorderable;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "in_stock_date")
    protected Date mInStockDate;

    @JsonField(name = "orderable")
    protected boolean mOrderable;

    @JsonField(name = "preorderable")
    protected boolean mPreorderable;

    @JsonField(name = "stock_level")
    protected double mStockLevel;

    /**
     * Empty constructor used by the JSON mapper, which assigns fields directly; the numbers start
     * at 0.0 and the flags at false.
     */
    protected Inventory() {}
    public double getAts() {
        return this.mAts;
    }

    public boolean isBackorderable() {
        return this.mBackorderable;
    }

    public String getId() {
        return this.mId;
    }

    public Date getInStockDate() {
        return this.mInStockDate;
    }

    public boolean isOrderable() {
        return this.mOrderable;
    }

    public boolean isPreorderable() {
        return this.mPreorderable;
    }

    public double getStockLevel() {
        return this.mStockLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mAts);
        dest.writeByte(mBackorderable ? (byte) 1 : (byte) 0);
        dest.writeString(mId);
        dest.writeSerializable(mInStockDate);
        dest.writeByte(mOrderable ? (byte) 1 : (byte) 0);
        dest.writeByte(mPreorderable ? (byte) 1 : (byte) 0);
        dest.writeDouble(mStockLevel);
    }

    protected Inventory(Parcel in) {
        mAts = in.readDouble();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        mBackorderable = in.readByte() != 0;
        mId = in.readString();
        mInStockDate = (Date) in.readSerializable();
        mOrderable = in.readByte() != 0;
        mPreorderable = in.readByte() != 0;
        mStockLevel = in.readDouble();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<Inventory> CREATOR = new Parcelable.Creator() {
        @Override
        public Inventory createFromParcel(Parcel source) {
            return new Inventory(source);
        }

        @Override
        public Inventory[] newArray(int size) {
            return new Inventory[size];
        }
    };
}
