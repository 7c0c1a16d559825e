/*
 * Holds a stored payment card's details. A card is built from JSON through the mapper in this
 * package, from create() plus setters, or from a Parcel. Most setters return this, so calls can be
 * chained as in create().setCardType(t).setHolder(h). setCreditCardToken returns nothing, so it
 * ends a chain. The expired flag, issue number, last digits and valid-from month and year have no
 * setters and are filled only by the mapper, the Parcel constructor or a subclass. writeToParcel
 * and the Parcel constructor must keep the same field order and encodings.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A PaymentCard is a stored payment card in Demandware.
 */
@JsonObject
public class PaymentCard implements Parcelable
{
    //--------------------------------------
    // Factories
    //--------------------------------------

    public static PaymentCard create()
    {
        // Exposes the protected empty constructor. The result has every reference field null and
        // the expired flag false.
        return new PaymentCard();
    }

    //--------------------------------------
    // Properties
    //--------------------------------------

    // JSON fields
    @JsonField(name = "card_type")
    protected String mCardType;
    /**
     * Primitive, so it defaults to false, and the mapper writes it on every serialisation.
     */
    @JsonField(name = "credit_card_expired")
    protected boolean mCreditCardExpired;
    @JsonField(name = "credit_card_token")
    protected String mCreditCardToken;
    /**
     * Integer rather than int, so a month or year that is missing can stay null. The mapper then
     * omits it on output instead of writing 0.
     */
    @JsonField(name = "expiration_month")
    protected Integer mExpirationMonth;
    @JsonField(name = "expiration_year")
    protected Integer mExpirationYear;
    @JsonField(name = "holder")
    protected String mHolder;
    @JsonField(name = "issue_number")
    protected String mIssueNumber;
    @JsonField(name = "masked_number")
    protected String mMaskedNumber;
    @JsonField(name = "number_last_digits")
    protected String mNumberLastDigits;
    @JsonField(name = "valid_from_month")
    protected Integer mValidFromMonth;
    @JsonField(name = "valid_from_year")
    protected Integer mValidFromYear;

    //--------------------------------------
    // JSON serialization
    //--------------------------------------

    // default constructor for JSON serialization
    protected PaymentCard()
    {
    }

    //--------------------------------------
    // Accessors
    //--------------------------------------

    public String getCardType()
    {
        return mCardType;
    }

    /**
     * Returns this so several setters can be chained in one expression.
     */
    public PaymentCard setCardType(String cardType)
    {
        mCardType = cardType;
        return this;
    }

    public boolean isCreditCardExpired()
    {
        return mCreditCardExpired;
    }

    public String getCreditCardToken()
    {
        return mCreditCardToken;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setCreditCardToken(String creditCardToken)
    {
        mCreditCardToken = creditCardToken;
    }

    public Integer getExpirationMonth()
    {
        return mExpirationMonth;
    }

    public PaymentCard setExpirationMonth(Integer expirationMonth)
    {
        mExpirationMonth = expirationMonth;
        return this;
    }

    public Integer getExpirationYear()
    {
        return mExpirationYear;
    }

    public PaymentCard setExpirationYear(Integer expirationYear)
    {
        mExpirationYear = expirationYear;
        return this;
    }

    public String getHolder()
    {
        return mHolder;
    }

    public PaymentCard setHolder(String holder)
    {
        mHolder = holder;
        return this;
    }

    public String getIssueNumber()
    {
        return mIssueNumber;
    }

    /**
     * Used by the mapper on output; null leaves masked_number out of the JSON.
     */
    public String getMaskedNumber() { return mMaskedNumber; }

    public PaymentCard setMaskedNumber(String maskedNumber)
    {
        mMaskedNumber = maskedNumber;
        return this;
    }

    public String getNumberLastDigits()
    {
        return mNumberLastDigits;
    }

    public Integer getValidFromMonth()
    {
        return mValidFromMonth;
    }

    public Integer getValidFromYear()
    {
        return mValidFromYear;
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
        // The flag is stored as a single byte, 1 or 0. The constructor reads any nonzero byte back
        // as true.
        dest.writeByte(mCreditCardExpired ? (byte) 1 : (byte) 0);
        dest.writeString(mCreditCardToken);
        // writeValue records a type tag before the value, so a null Integer round-trips as null.
        // writeInt could not carry null.
        dest.writeValue(mExpirationMonth);
        dest.writeValue(mExpirationYear);
        dest.writeString(mHolder);
        dest.writeString(mIssueNumber);
        dest.writeString(mMaskedNumber);
        dest.writeString(mNumberLastDigits);
        dest.writeValue(mValidFromMonth);
        dest.writeValue(mValidFromYear);
    }

    /**
     * Android finds this static field by name when unparcelling and builds the card through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentCard> CREATOR =
            new Parcelable.Creator<PaymentCard>() {

                @Override
                public PaymentCard createFromParcel(Parcel source)
                {
                    return new PaymentCard(source);
                }

                @Override
                public PaymentCard[] newArray(int size)
                {
                    // Returns an array of the requested size with every slot null.
                    return new PaymentCard[size];
                }
            };

    protected PaymentCard(Parcel in)
    {
        mCardType = in.readString();
        // Reads follow writeToParcel in order and encoding: string, byte, string, then two tagged
        // values, and so on.
        mCreditCardExpired = in.readByte() != 0;
        mCreditCardToken = in.readString();
        // readValue takes a ClassLoader for resolving the tagged type, and Integer's loader covers
        // this boxed type. The cast depends on this position holding the value written by
        // writeValue for the same field.
        mExpirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        mExpirationYear  = (Integer) in.readValue(Integer.class.getClassLoader());
        mHolder = in.readString();
        mIssueNumber = in.readString();
        mMaskedNumber = in.readString();
        mNumberLastDigits = in.readString();
        mValidFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        // The final reads must match the final writes. Adding a field only on one side would shift
        // every later value.
        mValidFromYear  = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
