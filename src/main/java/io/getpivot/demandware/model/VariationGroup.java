/*
 * Holds one variation group: a link, an orderable flag, a price, a product id and a string map of
 * variation values. Its JSON mapper fills it, and it passes between Android components as a
 * Parcelable. The parcel layout is positional, so writeToParcel and the Parcel constructor must
 * keep the same field order and types.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.HashMap;

@JsonObject
public class VariationGroup implements Parcelable {
    @JsonField(name = "link") protected String mLink;
    @JsonField(name = "orderable") protected boolean mOrderable;
    /**
     * A primitive, so an unset or JSON-null price reads as 0.0; it is parcelled with writeDouble,
     * not the boxed writeValue that Variant uses.
     */
    @JsonField(name = "price") protected double mPrice;
    @JsonField(name = "product_id") protected String mProductId;
    @JsonField(name = "variation_values") protected HashMap<String, String> mVariationValues;

    /**
     * The JSON mapper creates instances through this no-argument constructor.
     */
    protected VariationGroup() { }

    public String getLink() {
        return mLink;
    }

    public boolean isOrderable() {
        return mOrderable;
    }

    public double getPrice() {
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
        // Packs the boolean into one byte, 1 for true; the reader counts any non-zero byte as
        // true.
        dest.writeByte(mOrderable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.mPrice);
        dest.writeString(this.mProductId);
        // The map goes through Java serialization, which is why the field is declared as HashMap.
        dest.writeSerializable(this.mVariationValues);
    }

    /**
     * Must read the same fields in the same order as writeToParcel, or every later field reads the
     * wrong bytes.
     */
    protected VariationGroup(Parcel in) {
        this.mLink = in.readString();
        this.mOrderable = in.readByte() != 0;
        this.mPrice = in.readDouble();
        this.mProductId = in.readString();
        this.mVariationValues = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<VariationGroup> CREATOR = new Parcelable.Creator<VariationGroup>() {
        public VariationGroup createFromParcel(Parcel source) {
            return new VariationGroup(source);
        }

        public VariationGroup[] newArray(int size) {
            return new VariationGroup[size];
        }
    };
}
