/*
 * Describes a shipping option with its description, id, name, price and promotions; its mapper
 * fills it from JSON and it can be passed through an Android Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ShippingMethod implements Parcelable {
    @JsonField(name = "description")
    protected String mDescription;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "name")
    protected String mName;

    @JsonField(name = "price")
    protected double mPrice;

    @JsonField(name = "shipping_promotions")
    protected ArrayList<ShippingPromotion> mShippingPromotions;

    /**
     * Builds a method that carries only an id; the other strings and the list stay null and price
     * is 0.0.
     */
    public static ShippingMethod create(String id) {
        ShippingMethod shippingMethod = new ShippingMethod();
        shippingMethod.mId = id;
        return shippingMethod;
    }

    /**
     * Protected, so outside create only the mapper in this package and subclasses make empty
     * instances.
     */
    protected ShippingMethod() {

    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * Returns the stored list itself, not a copy; may be null.
     */
    public ArrayList<ShippingPromotion> getShippingPromotions() {
        return mShippingPromotions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these same fields in this same order and with the same
        // types.
        dest.writeString(mDescription);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeDouble(mPrice);
        // A null list is written as -1 and comes back as null through createTypedArrayList.
        dest.writeTypedList(mShippingPromotions);
    }

    protected ShippingMethod(Parcel in) {
        mDescription = in.readString();
        mId = in.readString();
        mName = in.readString();
        mPrice = in.readDouble();
        mShippingPromotions = in.createTypedArrayList(ShippingPromotion.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild methods from a Parcel.
     */
    public static final Creator<ShippingMethod> CREATOR = new Creator<ShippingMethod>() {
        @Override
        public ShippingMethod createFromParcel(Parcel in) {
            return new ShippingMethod(in);
        }

        @Override
        public ShippingMethod[] newArray(int size) {
            return new ShippingMethod[size];
        }
    };
}
