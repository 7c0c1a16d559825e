/*
 * Holds a master record's link, master id, orderable text, price and price_max. Its JSON mapper
 * fills it, and it passes between Android components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Master implements Parcelable {

    @JsonField(name = "link")
    protected String mLink;

    @JsonField(name = "master_id")
    protected String mMasterId;

    @JsonField(name = "orderable")
    protected String mOrderable;

    @JsonField(name = "price")
    protected double mPrice;

    @JsonField(name = "price_max")
    protected double mPriceMax;

    /**
     * Empty constructor used by the JSON mapper; both prices start at 0.0 and the strings at null.
     */
    protected Master() {}

    public String getLink() {
        return this.mLink;
    }

    public String getMasterId() {
        return this.mMasterId;
    }

    public String getOrderable() {
        return this.mOrderable;
    }

    public double getPrice() {
        return this.mPrice;
    }

    public double getPriceMax() {
        return this.mPriceMax;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLink);
        dest.writeString(mMasterId);
        dest.writeString(mOrderable);
        dest.writeDouble(mPrice);
        dest.writeDouble(mPriceMax);
    }

    protected Master(Parcel in) {
        mLink = in.readString();
        mMasterId = in.readString();
        mOrderable = in.readString();
        mPrice = in.readDouble();
        mPriceMax = in.readDouble();
    }

    /**
     * Recreates instances through the protected Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator() {
        @Override
        public Master createFromParcel(Parcel source) {
            return new Master(source);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };
}
