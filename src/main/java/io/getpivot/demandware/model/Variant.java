/*
 * Holds one product variant, which its JSON mapper fills by writing the protected fields directly,
 * and which can be passed between Android components as a Parcelable. The parcel format is
 * positional: writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with matching read and write calls.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.HashMap;

@JsonObject
public class Variant implements Parcelable {
    @JsonField(name = "link") protected String mLink;
    @JsonField(name = "orderable") protected boolean mOrderable;
    /**
     * Boxed so that an absent or JSON-null price stays null instead of 0.0.
     */
    @JsonField(name = "price") protected Double mPrice;
    @JsonField(name = "product_id") protected String mProductId;
    @JsonField(name = "variation_values") protected HashMap<String, String> mVariationValues;

    /**
     * The JSON mapper creates instances through this no-argument constructor before filling the
     * fields.
     */
    protected Variant() {
    }

    public String getLink() {
        return mLink;
    }

    public boolean isOrderable() {
        return mOrderable;
    }

    public Double getPrice() {
        return mPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public HashMap<String, String> getVariationValues() {
        return mVariationValues;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLink);
        // The boolean is packed as one byte, 1 for true; the reader counts any non-zero byte as
        // true.
        dest.writeByte(mOrderable ? (byte) 1 : (byte) 0);
        // writeValue records the value's type along with it, so a null price is written as null
        // and readValue in the constructor returns null.
        dest.writeValue(this.mPrice);
        dest.writeString(this.mProductId);
        // The map goes through Java serialization, which needs HashMap rather than Map as the
        // field type.
        dest.writeSerializable(this.mVariationValues);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one step on either side shifts every
     * field read after it.
     */
    protected Variant(Parcel in) {
        this.mLink = in.readString();
        this.mOrderable = in.readByte() != 0;
        this.mPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.mProductId = in.readString();
        this.mVariationValues = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator<Variant>() {
        public Variant createFromParcel(Parcel source) {
            return new Variant(source);
        }

        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}
