/*
 * Describes the rules for one card type: name, description, image, allowed number lengths and
 * prefixes, security code length, and whether checksum verification applies. It is read from JSON
 * and passed between Android components as a Parcelable. Only getters are public. The mapper in
 * this package fills the protected fields and the Parcel constructor restores them, so there is no
 * public way to change a spec apart from mutating the lists returned by the getters.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * A PaymentCardSpec is a card specification for a certain card type (e.g., Visa, MasterCard, etc.).
 */
@JsonObject
public class PaymentCardSpec implements Parcelable
{
    //--------------------------------------
    // Properties
    //--------------------------------------

    // JSON fields
    @JsonField(name = "card_type")
    protected String mCardType;
    /**
     * Primitive, so it defaults to false and the mapper always writes it.
     */
    @JsonField(name = "checksum_verification_enabled")
    protected boolean mChecksumVerificationEnabled;
    @JsonField(name = "description")
    protected String mDescription;
    @JsonField(name = "image")
    protected String mImage;
    @JsonField(name = "name")
    protected String mName;
    /**
     * Holds strings, not numbers, because the mapper reads each array element with
     * getValueAsString. A length of 16 arrives as "16". The field is null when the key was absent
     * or not an array.
     */
    @JsonField(name = "number_lengths")
    protected ArrayList<String> mNumberLengths;
    @JsonField(name = "number_prefixes")
    protected ArrayList<String> mNumberPrefixes;
    /**
     * Primitive int, so it is 0 when absent or null in the JSON.
     */
    @JsonField(name = "security_code_length")
    protected int mSecurityCodeLength;

    //--------------------------------------
    // JSON serialization
    //--------------------------------------

    // default constructor for JSON serialization
    protected PaymentCardSpec()
    {
    }

    //--------------------------------------
    // Accessors
    //--------------------------------------

    public String getCardType()
    {
        return mCardType;
    }

    public boolean isChecksumVerificationEnabled()
    {
        return mChecksumVerificationEnabled;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getImage()
    {
        return mImage;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Returns the field's own list, so a caller that changes it changes this spec.
     */
    public ArrayList<String> getNumberLengths()
    {
        return mNumberLengths;
    }

    public ArrayList<String> getNumberPrefixes()
    {
        return mNumberPrefixes;
    }

    public int getSecurityCodeLength()
    {
        return mSecurityCodeLength;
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
        dest.writeString(mCardType);
        // The boolean is stored as one byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte(mChecksumVerificationEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(mDescription);
        dest.writeString(mImage);
        dest.writeString(mName);
        // writeStringList records the size and then each string, and accepts a null list. The
        // constructor's createStringArrayList turns that back into null or a new list.
        dest.writeStringList(mNumberLengths);
        dest.writeStringList(mNumberPrefixes);
        dest.writeInt(mSecurityCodeLength);
    }

    /**
     * Android finds this static field by name when unparcelling and delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentCardSpec> CREATOR =
            new Parcelable.Creator<PaymentCardSpec>() {

                @Override
                public PaymentCardSpec createFromParcel(Parcel source)
                {
                    return new PaymentCardSpec(source);
                }

                @Override
                public PaymentCardSpec[] newArray(int size)
                {
                    // Returns an array of the requested size with every slot null.
                    return new PaymentCardSpec[size];
                }
            };

    protected PaymentCardSpec(Parcel in)
    {
        // The reads follow writeToParcel's order and types exactly. Any reordering on one side
        // would shift every later value.
        mCardType = in.readString();
        mChecksumVerificationEnabled = in.readByte() != 0;
        mDescription = in.readString();
        mImage = in.readString();
        mName = in.readString();
        // Creates a new ArrayList from the Parcel, or null when a null list was written.
        mNumberLengths = in.createStringArrayList();
        mNumberPrefixes = in.createStringArrayList();
        // The int comes last on both sides, matching writeInt as the final write.
        mSecurityCodeLength = in.readInt();
    }
}
