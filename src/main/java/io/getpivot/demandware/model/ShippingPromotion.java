/*
 * Holds a shipping promotion's callout message, link, id and name; its mapper fills it from JSON
 * and it can be written to an Android Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ShippingPromotion implements Parcelable {

    @JsonField(name = "callout_msg")
    protected String mCalloutMsg;

    @JsonField(name = "link")
    protected String mLink;

    @JsonField(name = "promotion_id")
    protected String mPromotionId;

    @JsonField(name = "promotion_name")
    protected String mPromotionName;

    /**
     * Gives the mapper in this package an empty promotion whose four fields start null.
     */
    protected ShippingPromotion() {

    }

    public String getCalloutMsg() {
        return mCalloutMsg;
    }

    public String getLink() {
        return mLink;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these strings back in the same order; reordering one side
        // without the other swaps the values between fields.
        dest.writeString(mCalloutMsg);
        dest.writeString(mLink);
        dest.writeString(mPromotionId);
        dest.writeString(mPromotionName);
    }

    protected ShippingPromotion(Parcel in) {
        mCalloutMsg = in.readString();
        mLink = in.readString();
        mPromotionId = in.readString();
        mPromotionName = in.readString();
    }

    /**
     * Android finds this field by name, and ShippingMethod uses it to rebuild its promotion list
     * from a Parcel.
     */
    public static final Creator<ShippingPromotion> CREATOR = new Creator<ShippingPromotion>() {
        @Override
        public ShippingPromotion createFromParcel(Parcel in) {
            return new ShippingPromotion(in);
        }

        @Override
        public ShippingPromotion[] newArray(int size) {
            return new ShippingPromotion[size];
        }
    };
}
