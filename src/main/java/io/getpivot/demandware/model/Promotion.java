/*
 * Promotion model filled by its LoganSquare mapper, which sets the fields directly, and passed
 * between Android components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A promotion of the shop, with its call-out message.
 */
@JsonObject
public class Promotion implements Parcelable {
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "name")
    protected String mName;
    @JsonField(name = "callout_msg")
    protected String mCalloutMsg;

    /**
     * Kept without arguments for the mapper in this package.
     */
    protected Promotion() {
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCalloutMsg() {
        return mCalloutMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, callout message must match the read order in the Parcel
        // constructor, or the values come back in the wrong fields.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mCalloutMsg);
    }

    protected Promotion(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mCalloutMsg = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single Promotions and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
