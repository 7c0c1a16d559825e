/*
 * Recommendation model filled field by field by its LoganSquare mapper and sent between Android
 * components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A product recommended for another product.
 */
@JsonObject
public class Recommendation implements Parcelable {
    @JsonField(name = "recommended_item_id")
    protected String mRecommendedItemId;
    @JsonField(name = "name")
    protected String mName;

    /**
     * No-argument constructor for the mapper in this package.
     */
    protected Recommendation() {
    }

    public String getRecommendedItemId() {
        return mRecommendedItemId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in the same order, recommended item id then name,
        // or the values swap.
        dest.writeString(mRecommendedItemId);
        dest.writeString(mName);
    }

    protected Recommendation(Parcel in) {
        mRecommendedItemId = in.readString();
        mName = in.readString();
    }

    /**
     * Lets Android rebuild Recommendations and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<Recommendation> CREATOR = new Parcelable.Creator<Recommendation>() {
        public Recommendation createFromParcel(Parcel source) {
            return new Recommendation(source);
        }

        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };
}
