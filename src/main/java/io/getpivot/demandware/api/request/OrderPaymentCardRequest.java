/*
 * Holds the card details of an order payment request. LoganSquare serializes it to JSON under the
 * names in each @JsonField, and it can be passed between Android components as a Parcelable.
 * Objects start empty from create() and are filled by setters that return this for chaining, while
 * the getters feed the JSON mapper. The boxed Boolean and Integer fields let "not set" be null
 * rather than false or 0, and that null survives both the JSON and the Parcel round trips.
 * writeToParcel and the Parcel constructor must handle the eleven fields in the same order, since
 * a Parcel is read back in sequence with no field names.
 */
package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A Payment Card Request API object.
 *
 */
@JsonObject
public class OrderPaymentCardRequest implements Parcelable {

    @JsonField(name = "card_type")
    protected String mCardType;

    /**
     * Boxed so that an absent value is null rather than false; the mapper writes it only when it
     * is non-null.
     */
    @JsonField(name = "credit_card_expired")
    protected Boolean mCreditCardExpired;

    @JsonField(name = "credit_card_token")
    protected String mCreditCardToken;

    /**
     * Integer rather than int, so an unset month is null and left out of the JSON instead of being
     * sent as 0.
     */
    @JsonField(name = "expiration_month")
    protected Integer mExpirationMonth;

    @JsonField(name = "expiration_year")
    protected Integer mExpirationYear;

    @JsonField(name = "holder")
    protected String mHolder;

    @JsonField(name = "issue_number")
    protected String mIssueNumber;

    @JsonField(name = "number")
    protected String mNumber;

    @JsonField(name = "security_code")
    protected String mSecurityCode;

    @JsonField(name = "valid_from_month")
    protected Integer mValidFromMonth;

    @JsonField(name = "valid_from_year")
    protected Integer mValidFromYear;

    public static OrderPaymentCardRequest create() {
        return new OrderPaymentCardRequest();
    }

    /**
     * Protected so outside code uses create(), while the mapper in this package and CREATOR can
     * still construct instances.
     */
    protected OrderPaymentCardRequest() {

    }

    public String getCardType() {
        return mCardType;
    }

    public Boolean getCreditCardExpired() {
        return mCreditCardExpired;
    }

    public String getCreditCardToken() {
        return mCreditCardToken;
    }

    public Integer getExpirationMonth() {
        return mExpirationMonth;
    }

    public Integer getExpirationYear() {
        return mExpirationYear;
    }

    public String getHolder() {
        return mHolder;
    }

    public String getIssueNumber() {
        return mIssueNumber;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    public Integer getValidFromMonth() {
        return mValidFromMonth;
    }

    public Integer getValidFromYear() {
        return mValidFromYear;
    }

    /**
     * Setters store the value as given, with no checks; null clears the field and removes it from
     * the serialized JSON.
     */
    public OrderPaymentCardRequest setCardType(String cardType) {
        mCardType = cardType;
        return this;
    }

    public OrderPaymentCardRequest setCreditCardExpired(Boolean creditCardExpired) {
        mCreditCardExpired = creditCardExpired;
        return this;
    }

    public OrderPaymentCardRequest setCreditCardToken(String creditCardToken) {
        mCreditCardToken = creditCardToken;
        return this;
    }

    public OrderPaymentCardRequest setExpirationMonth(Integer expirationMonth) {
        mExpirationMonth = expirationMonth;
        return this;
    }

    public OrderPaymentCardRequest setExpirationYear(Integer expirationYear) {
        mExpirationYear = expirationYear;
        return this;
    }

    public OrderPaymentCardRequest setHolder(String holder) {
        mHolder = holder;
        return this;
    }

    public OrderPaymentCardRequest setIssueNumber(String issueNumber) {
        mIssueNumber = issueNumber;
        return this;
    }

    public String getNumber() {
        return mNumber;
    }

    public OrderPaymentCardRequest setNumber(String number) {
        mNumber = number;
        return this;
    }

    public OrderPaymentCardRequest setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
        return this;
    }

    public OrderPaymentCardRequest setValidFromMonth(Integer validFromMonth) {
        mValidFromMonth = validFromMonth;
        return this;
    }

    public OrderPaymentCardRequest setValidFromYear(Integer validFromYear) {
        mValidFromYear = validFromYear;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCardType);
        // writeValue tags each value with its type, so a null Boolean or Integer is written and
        // read back as null. A primitive writer such as writeInt would have no way to mark null.
        dest.writeValue(this.mCreditCardExpired);
        dest.writeString(this.mCreditCardToken);
        dest.writeValue(this.mExpirationMonth);
        dest.writeValue(this.mExpirationYear);
        dest.writeString(this.mHolder);
        dest.writeString(this.mIssueNumber);
        dest.writeString(this.mNumber);
        dest.writeString(this.mSecurityCode);
        dest.writeValue(this.mValidFromMonth);
        dest.writeValue(this.mValidFromYear);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping any two steps on
     * either side would shift every later value, for example reading a String where an Integer was
     * written.
     */
    protected OrderPaymentCardRequest(Parcel in) {
        this.mCardType = in.readString();
        // Each cast relies on readValue returning the same boxed type that writeToParcel wrote at
        // the matching position, or null.
        this.mCreditCardExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mCreditCardToken = in.readString();
        this.mExpirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mExpirationYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mHolder = in.readString();
        this.mIssueNumber = in.readString();
        this.mNumber = in.readString();
        this.mSecurityCode = in.readString();
        this.mValidFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mValidFromYear = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which must be public and
     * named CREATOR.
     */
    public static final Parcelable.Creator<OrderPaymentCardRequest> CREATOR = new Parcelable.Creator<OrderPaymentCardRequest>() {
        @Override
        public OrderPaymentCardRequest createFromParcel(Parcel source) {
            return new OrderPaymentCardRequest(source);
        }

        @Override
        public OrderPaymentCardRequest[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the Parcel
            // machinery to fill.
            return new OrderPaymentCardRequest[size];
        }
    };
}
