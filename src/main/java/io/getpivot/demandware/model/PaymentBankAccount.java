/*
 * Holds a stored bank account's six display strings. They are filled from JSON by the mapper in
 * this package and the object is passed between Android components as a Parcelable. The mapper
 * writes the protected fields directly and reads them back through the getters. There are no
 * setters, so values come only from JSON, a Parcel or a subclass. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A PaymentBankAccount is a stored payment bank account in Demandware.
 */
@JsonObject
public class PaymentBankAccount implements Parcelable
{
    //--------------------------------------
    // Properties
    //--------------------------------------

    // JSON fields
    @JsonField(name = "drivers_license_last_digits")
    protected String mDriversLicenseLastDigits;
    /**
     * These annotation names are the exact keys the mapper compares and writes. Renaming one here
     * without changing the mapper changes which JSON key fills this field.
     */
    @JsonField(name = "drivers_license_state_code")
    protected String mDriversLicenseStateCode;
    @JsonField(name = "holder")
    protected String mHolder;
    @JsonField(name = "masked_drivers_license")
    protected String mMaskedDriversLicense;
    @JsonField(name = "masked_number")
    protected String mMaskedNumber;
    @JsonField(name = "number_last_digits")
    protected String mNumberLastDigits;

    //--------------------------------------
    // JSON serialization
    //--------------------------------------

    // default constructor for JSON serialization
    protected PaymentBankAccount()
    {
    }

    //--------------------------------------
    // Accessors
    //--------------------------------------

    public String getDriversLicenseLastDigits()
    {
        // Getters return the stored reference unchanged. It is null when the key was absent, null
        // or not a scalar in the JSON.
        return mDriversLicenseLastDigits;
    }

    public String getDriversLicenseStateCode()
    {
        return mDriversLicenseStateCode;
    }

    public String getHolder()
    {
        return mHolder;
    }

    public String getMaskedDriversLicense()
    {
        return mMaskedDriversLicense;
    }

    public String getMaskedNumber()
    {
        return mMaskedNumber;
    }

    public String getNumberLastDigits()
    {
        return mNumberLastDigits;
    }

    //--------------------------------------
    // Parcelable
    //--------------------------------------

    // no need; here for compatibility with Parcelable
    @Override public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here defines the Parcel layout, and the Parcel constructor reads the
        // same six strings in this order. A new field must be added at the same position in both.
        // writeString accepts null, so absent values round-trip as null.
        dest.writeString(mDriversLicenseLastDigits);
        dest.writeString(mDriversLicenseStateCode);
        dest.writeString(mHolder);
        dest.writeString(mMaskedDriversLicense);
        dest.writeString(mMaskedNumber);
        dest.writeString(mNumberLastDigits);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentBankAccount> CREATOR =
            new Parcelable.Creator<PaymentBankAccount>() {

                @Override
                public PaymentBankAccount createFromParcel(Parcel source)
                {
                    return new PaymentBankAccount(source);
                }

                @Override
                public PaymentBankAccount[] newArray(int size)
                {
                    // Returns an array of the requested size with every slot null, for use when
                    // Parcel reads arrays of this type.
                    return new PaymentBankAccount[size];
                }
            };

    protected PaymentBankAccount(Parcel in)
    {
        // Reads must mirror writeToParcel exactly. Any change in order would silently move values
        // between fields, for example the holder into the state code.
        mDriversLicenseLastDigits = in.readString();
        mDriversLicenseStateCode = in.readString();
        mHolder = in.readString();
        mMaskedDriversLicense = in.readString();
        mMaskedNumber = in.readString();
        mNumberLastDigits = in.readString();
    }
}
