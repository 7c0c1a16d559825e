/*
 * Holds one store's address, contact details, location, distance and opening information as read
 * from JSON. The protected fields carry their JSON keys, so the mapper in this package can set
 * them directly, and public getters expose them. As a Parcelable, the class writes all nineteen
 * fields to a Parcel and reads them back in the same order, so a Store can be passed between
 * Android components.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Store implements Parcelable {

    @JsonField(name = "address1")
    protected String mAddress1;
    @JsonField(name = "address2")
    protected String mAddress2;
    @JsonField(name = "city")
    protected String mCity;
    @JsonField(name = "country_code")
    protected String mCountryCode;
    /**
     * Stored as a primitive, so an absent or null JSON value leaves 0.0. The unit is kept
     * separately in distance_unit as a string.
     */
    @JsonField(name = "distance")
    protected double mDistance;
    @JsonField(name = "distance_unit")
    protected String mDistanceUnit;
    @JsonField(name = "email")
    protected String mEmail;
    @JsonField(name = "fax")
    protected String mFax;
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "image")
    protected String mImage;
    @JsonField(name = "inventory_id")
    protected String mInventoryId;
    /**
     * Latitude and longitude stay 0.0 when absent, so a missing location cannot be told from the
     * point 0, 0.
     */
    @JsonField(name = "latitude")
    protected double mLatitude;
    @JsonField(name = "longitude")
    protected double mLongitude;
    @JsonField(name = "name")
    protected String mName;
    @JsonField(name = "phone")
    protected String mPhone;
    @JsonField(name = "postal_code")
    protected String mPostalCode;
    @JsonField(name = "state_code")
    protected String mStateCode;
    @JsonField(name = "store_events")
    protected String mStoreEvents;
    @JsonField(name = "store_hours")
    protected String mStoreHours;

    /**
     * Protected, so instances come from the mapper in this package, the Parcel constructor or
     * subclasses. Strings start null and doubles start at 0.0.
     */
    protected Store() {}

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public double getDistance() {
        return mDistance;
    }

    public String getDistanceUnit() {
        return mDistanceUnit;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFax() {
        return mFax;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getInventoryId() {
        return mInventoryId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getStateCode() {
        return mStateCode;
    }

    public String getStoreEvents() {
        return mStoreEvents;
    }

    public String getStoreHours() {
        return mStoreHours;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Parcelable Implementation
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel keeps no field names, so this order must match Store(Parcel) exactly. The
        // three doubles sit between strings, and moving one or writing it with another type shifts
        // every later read. A null string is recorded and reads back as null.
        dest.writeString(this.mAddress1);
        dest.writeString(this.mAddress2);
        dest.writeString(this.mCity);
        dest.writeString(this.mCountryCode);
        dest.writeDouble(this.mDistance);
        dest.writeString(this.mDistanceUnit);
        dest.writeString(this.mEmail);
        dest.writeString(this.mFax);
        dest.writeString(this.mId);
        dest.writeString(this.mImage);
        dest.writeString(this.mInventoryId);
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);
        dest.writeString(this.mName);
        dest.writeString(this.mPhone);
        dest.writeString(this.mPostalCode);
        dest.writeString(this.mStateCode);
        dest.writeString(this.mStoreEvents);
        dest.writeString(this.mStoreHours);
    }

    /**
     * Reads back in the same order that writeToParcel wrote, with the doubles in the fifth,
     * twelfth and thirteenth places.
     */
    protected Store(Parcel in) {
        this.mAddress1 = in.readString();
        this.mAddress2 = in.readString();
        this.mCity = in.readString();
        this.mCountryCode = in.readString();
        this.mDistance = in.readDouble();
        this.mDistanceUnit = in.readString();
        this.mEmail = in.readString();
        this.mFax = in.readString();
        this.mId = in.readString();
        this.mImage = in.readString();
        this.mInventoryId = in.readString();
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();
        this.mName = in.readString();
        this.mPhone = in.readString();
        this.mPostalCode = in.readString();
        this.mStateCode = in.readString();
        this.mStoreEvents = in.readString();
        this.mStoreHours = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild Store objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
