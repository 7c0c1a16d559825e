/*
 * Describes the event a product list is tied to: location strings, a type and a date. Its
 * generated mapper serializes it to JSON, and Android components pass it between them as a
 * Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class ProductListEvent implements Parcelable {

    @JsonField(name = "city")
    protected String mCity;

    @JsonField(name = "country")
    protected String mCountry;

    @JsonField(name = "date")
    protected Date mDate;

    @JsonField(name = "state")
    protected String mState;

    @JsonField(name = "type")
    protected String mType;

    /**
     * Sets only the location and the type. mDate stays null, so the mapper omits date from the
     * JSON and the parcel carries a null Serializable.
     */
    public static ProductListEvent create(String city, String country, String state, String type) {
        ProductListEvent productListEvent = new ProductListEvent();
        productListEvent.mCity = city;
        productListEvent.mCountry = country;
        productListEvent.mState = state;
        productListEvent.mType = type;
        return productListEvent;
    }

    protected ProductListEvent() {}

    public String getCity() {
        return mCity;
    }

    public String getCountry() {
        return mCountry;
    }

    public Date getDate() {
        return mDate;
    }

    public String getState() {
        return mState;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCity);
        dest.writeString(this.mCountry);
        // The Date goes through Java serialization, and the constructor must read it back at the
        // same position with readSerializable. writeSerializable accepts null.
        dest.writeSerializable(this.mDate);
        dest.writeString(this.mState);
        dest.writeString(this.mType);
    }

    protected ProductListEvent(Parcel in) {
        this.mCity = in.readString();
        this.mCountry = in.readString();
        // The cast holds because only a Date or null is written at this position.
        this.mDate = (Date) in.readSerializable();
        this.mState = in.readString();
        this.mType = in.readString();
    }

    public static final Creator<ProductListEvent> CREATOR = new Creator<ProductListEvent>() {
        public ProductListEvent createFromParcel(Parcel source) {
            return new ProductListEvent(source);
        }

        public ProductListEvent[] newArray(int size) {
            return new ProductListEvent[size];
        }
    };
}
