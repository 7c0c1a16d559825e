/*
 * Holds one coupon entry: its code, an item id, a status string and a valid flag. The mapper in
 * this package reads and writes it as JSON, and it is passed between Android components as a
 * Parcelable. create() is the public way to start an item from a code alone. The other fields have
 * no setters here and are filled by parsing or unparcelling.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CouponItem implements Parcelable {
    /**
     * Named status_code strings; mStatusCode is a plain String, so compare it against these with
     * equals.
     */
    public static final String STATUS_ADHOC = "adhoc";
    public static final String STATUS_APPLIED = "applied";
    public static final String STATUS_COUPON_ALREADY_IN_BASKET = "coupon_already_in_basket";
    public static final String STATUS_COUPON_CODE_ALREADY_IN_BASKET = "coupon_code_already_in_basket";
    public static final String STATUS_COUPON_CODE_ALREADY_REDEEMED = "coupon_code_already_redeemed";
    public static final String STATUS_COUPON_CODE_UNKNOWN = "coupon_code_unknown";
    public static final String STATUS_COUPON_DISABLED = "coupon_disabled";
    public static final String STATUS_CUSTOMER_REDEMPTION_LIMIT_EXCEEDED = "customer_redemption_limit_exceeded";
    public static final String STATUS_NO_ACTIVE_PROMOTION = "no_active_promotion";
    public static final String STATUS_NO_APPLICABLE_PROMOTION = "no_applicable_promotion";
    public static final String STATUS_REDEMPTION_LIMIT_EXCEEDED = "redemption_limit_exceeded";
    public static final String STATUS_TIMEFRAME_REDEMPTION_LIMIT_EXCEEDED = "timeframe_redemption_limit_exceeded";
    @JsonField(name = "code")
    protected String mCode;
    @JsonField(name = "coupon_item_id")
    protected String mCouponItemId;
    @JsonField(name = "status_code")
    protected String mStatusCode;
    /**
     * Primitive, so it reads false until parsed or unparcelled, never null.
     */
    @JsonField(name = "valid")
    protected boolean mValid;

    /**
     * Creates new item.
     * @param code Coupon Code.
     * @return Coupon Item
     */
    public static CouponItem create(String code) {
        // Only the code is set: id and status stay null and valid stays false, so serializing this
        // item with a non-null code writes just code and "valid": false.
        CouponItem couponItem = new CouponItem();
        couponItem.mCode = code;
        return couponItem;
    }

    protected CouponItem() {
    }

    public String getCode() {
        return mCode;
    }

    public String getCouponItemId() {
        return mCouponItemId;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public boolean isValid() {
        return mValid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCode);
        dest.writeString(this.mCouponItemId);
        dest.writeString(this.mStatusCode);
        // The flag travels as one byte, 1 for true and 0 for false; the Parcel constructor treats
        // any non-zero byte as true.
        dest.writeByte(mValid ? (byte) 1 : (byte) 0);
    }

    protected CouponItem(Parcel in) {
        this.mCode = in.readString();
        this.mCouponItemId = in.readString();
        this.mStatusCode = in.readString();
        this.mValid = in.readByte() != 0;
    }

    public static final Creator<CouponItem> CREATOR = new Creator<CouponItem>() {
        @Override
        public CouponItem createFromParcel(Parcel source) {
            return new CouponItem(source);
        }

        @Override
        public CouponItem[] newArray(int size) {
            return new CouponItem[size];
        }
    };
}
