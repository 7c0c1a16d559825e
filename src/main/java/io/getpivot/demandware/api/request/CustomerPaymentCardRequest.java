/*
 * Holds card details for a customer payment request in ten nullable fields that the JSON mapper
 * reads and writes directly and that Android parceling copies one by one. Instances start empty
 * from create and are filled through chained setters that each return this; only number has a
 * getter. writeToParcel and the Parcel constructor must list the fields in the same order, because
 * a parcel is read back by position, and CREATOR is the hook Android uses to rebuild an instance.
 */
package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerPaymentCardRequest implements Parcelable {

    public static CustomerPaymentCardRequest create() {
        return new CustomerPaymentCardRequest();
    }

    @JsonField(name = "card_type")
    protected String mCardType;

    /**
     * Boxed types let every numeric and boolean field stay null when unset, so the mapper can omit
     * it and the parcel can carry the null.
     */
    @JsonField(name = "credit_card_expired")
    protected Boolean mCreditCardExpired;

    @JsonField(name = "credit_card_token")
    protected String mCreditCardToken;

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

    @JsonField(name = "valid_from_month")
    protected Integer mValidFromMonth;

    @JsonField(name = "valid_from_year")
    protected Integer mValidFromYear;

    /**
     * Protected, so code outside the package and its subclasses goes through create; the
     * same-package mapper calls it directly.
     */
    protected CustomerPaymentCardRequest() {
    }

    public CustomerPaymentCardRequest setCardType(final String cardType) {
        mCardType = cardType;
        return this;
    }

    public CustomerPaymentCardRequest setCreditCardExpired(final Boolean creditCardExpired) {
        mCreditCardExpired = creditCardExpired;
        return this;
    }

    public CustomerPaymentCardRequest setCreditCardToken(final String creditCartToken) {
        mCreditCardToken = creditCartToken;
        return this;
    }

    public CustomerPaymentCardRequest setExpirationMonth(final Integer expirationMonth) {
        mExpirationMonth = expirationMonth;
        return this;
    }

    public CustomerPaymentCardRequest setExpirationYear(final Integer expirationYear) {
        mExpirationYear = expirationYear;
        return this;
    }

    public CustomerPaymentCardRequest setHolder(final String holder) {
        mHolder = holder;
        return this;
    }

    public CustomerPaymentCardRequest setIssueNumber(final String issueNumber) {
        mIssueNumber = issueNumber;
        return this;
    }

    public String getNumber() {
        return mNumber;
    }

    public CustomerPaymentCardRequest setNumber(final String number) {
        mNumber = number;
        return this;
    }

    public CustomerPaymentCardRequest setValidFromMonth(final Integer validFromMonth) {
        mValidFromMonth = validFromMonth;
        return this;
    }

    public CustomerPaymentCardRequest setValidFromYear(final Integer validFromYear) {
        mValidFromYear = validFromYear;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and writeValue both accept null; writeValue is used for the boxed fields
        // because it records a type tag, letting readValue return either null or the right box.
        dest.writeString(mCardType);
        dest.writeValue(mCreditCardExpired);
        dest.writeString(mCreditCardToken);
        dest.writeValue(mExpirationMonth);
        dest.writeValue(mExpirationYear);
        dest.writeString(mHolder);
        dest.writeString(mIssueNumber);
        dest.writeString(mNumber);
        dest.writeValue(mValidFromMonth);
        dest.writeValue(mValidFromYear);
    }

    protected CustomerPaymentCardRequest(Parcel in) {
        this.mCardType = in.readString();
        // Reads must mirror writeToParcel exactly: swapping two lines would shift every later
        // value into the wrong field or misread the data.
        this.mCreditCardExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mCreditCardToken = in.readString();
        this.mExpirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mExpirationYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mHolder = in.readString();
        this.mIssueNumber = in.readString();
        this.mNumber = in.readString();
        this.mValidFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mValidFromYear = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CustomerPaymentCardRequest> CREATOR = new Creator<CustomerPaymentCardRequest>() {
        @Override
        public CustomerPaymentCardRequest createFromParcel(Parcel source) {
            return new CustomerPaymentCardRequest(source);
        }

        // Used by Android to allocate typed arrays when a parcel holds several of these.
        @Override
        public CustomerPaymentCardRequest[] newArray(int size) {
            return new CustomerPaymentCardRequest[size];
        }
    };
}
