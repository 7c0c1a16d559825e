/*
 * Holds one discount as read from JSON: an amount, a percentage, an optional price book id and a
 * type string, all exposed through read-only getters. The same values travel between Android
 * components via Parcelable, and writeToParcel and the Parcel constructor use one fixed field
 * order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Discount implements Parcelable {
    /**
     * Known values for mType; nothing here checks that a parsed type is one of them.
     */
    public static final String TYPE_AMOUNT = "amount";
    public static final String TYPE_BONUS = "bonus";
    public static final String TYPE_BONUS_CHOICE = "bonus_choice";
    public static final String TYPE_FIXED_PRICE = "fixed_price";
    public static final String TYPE_FREE = "free";
    public static final String TYPE_PERCENTAGE = "percentage";
    public static final String TYPE_PERCENTAGE_OFF_OPTIONS = "percentage_off_options";
    public static final String TYPE_PRICE_BOOK_PRICE = "price_book_price";
    public static final String TYPE_TOTAL_FIXED_PRICE = "total_fixed_price";

    @JsonField(name = "amount") protected double mAmount;
    @JsonField(name = "percentage") protected double mPercentage;
    @JsonField(name = "price_book_id") protected String mPriceBookId;
    @JsonField(name = "type") protected String mType;

    /**
     * Protected, so only the package's JSON mapper and subclasses create empty instances; fields
     * stay at 0.0 and null until filled.
     */
    protected Discount() {}

    public double getAmount() {
        return mAmount;
    }

    public double getPercentage() {
        return mPercentage;
    }

    public String getPriceBookId() {
        return mPriceBookId;
    }

    public String getType() {
        return mType;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Discount(Parcel); swapping two lines
        // would shift every later value.
        dest.writeDouble(mAmount);
        dest.writeDouble(mPercentage);
        dest.writeString(mPriceBookId);
        dest.writeString(mType);
    }

    protected Discount(Parcel in) {
        mAmount = in.readDouble();
        mPercentage = in.readDouble();
        mPriceBookId = in.readString();
        mType = in.readString();
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
    //endregion
}
