/*
 * Holds a customer profile as plain fields tagged with JSON keys for LoganSquare, read and written
 * through getters and setters that return the object for chaining. The same object can be passed
 * between Android components as a Parcelable: writeToParcel flattens every field in a fixed order,
 * and the Parcel constructor reads them back in exactly that order. In parcels, dates travel as
 * epoch milliseconds with -1 standing for null. The login and visit times and the payment
 * instruments have getters but no setters, so the JSON mapper in this package assigns those fields
 * directly. customerAuth is carried in parcels but has no JSON key.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.api.BirthdayDateConverter;

import java.util.Date;
import java.util.List;

/**
 * Definition of a Customer
 */
@JsonObject
public class Customer implements Parcelable {

    public static final String AUTH_TYPE_GUEST = "guest";
    public static final String AUTH_TYPE_REGISTERED = "registered";

    /**
     * Addresses for the customer.
     */
    @JsonField(name = "addresses")
    protected List<CustomerAddress> mCustomerAddresses;

    /**
     * Authentication type of the customer.
     */
    @JsonField(name = "auth_type")
    protected String mAuthType;

    /**
     * Birthday of the customer.
     */
    @JsonField(name = "birthday", typeConverter = BirthdayDateConverter.class)
    protected Date mBirthday;

    /**
     * Company name of the customer.
     */
    @JsonField(name = "company_name")
    protected String mCompanyName;

    /**
     * Date when the customer was created.
     */
    @JsonField(name = "creation_date")
    protected Date mCreationDate;

    /**
     * Customer ID.
     */
    @JsonField(name = "customer_id")
    protected String mCustomerId;

    /**
     * Customer number.
     */
    @JsonField(name = "customer_no")
    protected String mCustomerNumber;

    /**
     * Email of the customer.
     */
    @JsonField(name = "email")
    protected String mEmail;

    /**
     * A flag indicating whether an account of a customer is enabled.
     */
    @JsonField(name = "enabled")
    protected Boolean mEnabled;

    /**
     * Fax number of the customer.
     */
    @JsonField(name = "fax")
    protected String mFax;

    /**
     * First name of the customer.
     */
    @JsonField(name = "first_name")
    protected String mFirstName;

    /**
     * Gender of the customer.
     */
    @JsonField(name = "gender")
    protected int mGender;

    /**
     * Job title of the customer.
     */
    @JsonField(name = "job_title")
    protected String mJobTitle;

    /**
     * Date/Time when the customer logged in the last time. Read-only.
     */
    @JsonField(name = "last_login_time")
    protected Date mLastLoginTime;

    /**
     * Last name of the customer.
     */
    @JsonField(name = "last_name")
    protected String mLastName;

    /**
     * Date/Time when the customer visited for the last time. Read-only.
     */
    @JsonField(name = "last_visit_time")
    protected Date mLastVisitTime;

    /**
     * Login Name of the customer.
     */
    @JsonField(name = "login")
    protected String mLogin;

    /**
     * No setter exists for this list; it is filled by JSON parsing, which stores null here when
     * the key holds anything but an array, or by the Parcel constructor.
     */
    @JsonField(name = "payment_instruments")
    protected List<CustomerPaymentInstrument> mCustomerPaymentInstruments;

    /**
     * Business phone of the customer.
     */
    @JsonField(name = "phone_business")
    protected String mPhoneBusiness;

    /**
     * Mobile phone of the customer.
     */
    @JsonField(name = "phone_mobile")
    protected String mPhoneMobile;

    /**
     * Preferred locale of the customer.
     */
    @JsonField(name = "preferred_locale")
    protected String mPreferredLocale;

    /**
     * Date/Time when the customer logged in the previous time.
     * Read-only.
     */
    @JsonField(name = "previous_login_time")
    protected Date mPreviousLoginTime;

    /**
     * Date/Time when the customer visited for the previous time.
     * Read-only.
     */
    @JsonField(name = "previous_visit_time")
    protected Date mPreviousVisitTime;

    /**
     * Salutation of the customer.
     */
    @JsonField(name = "salutation")
    protected String mSalutation;

    /**
     * Second name of the customer.
     */
    @JsonField(name = "second_name")
    protected String mSecondName;

    /**
     * Suffix of the customer.
     */
    @JsonField(name = "suffix")
    protected String mSuffix;

    /**
     * Title of the customer.
     */
    @JsonField(name = "title")
    protected String mTitle;

    private String customerAuth;

    /**
     * Constructor for JSON serialization
     */
    protected Customer() {
    }

    /**
     * Assemble the Customer
     * @param parcel Parcel to read from
     */
    protected Customer(Parcel parcel) {
        // Reads must match writeToParcel field for field and type for type; adding, dropping or
        // swapping one on only one side shifts every later read and scrambles the rest of the
        // object. createTypedArrayList gives null when a null list was written, so null and empty
        // lists stay distinct.
        mCustomerAddresses = parcel.createTypedArrayList(CustomerAddress.CREATOR);
        mAuthType = parcel.readString();
        // Dates were written as epoch milliseconds with -1 marking null, so a written -1 gives a
        // null birthday while 0 gives the epoch instant.
        long birthday = parcel.readLong();
        this.mBirthday = birthday == -1 ? null : new Date(birthday);
        mCompanyName = parcel.readString();
        long creationDate = parcel.readLong();
        this.mCreationDate = creationDate == -1 ? null : new Date(creationDate);
        mCustomerId = parcel.readString();
        mCustomerNumber = parcel.readString();
        mEmail = parcel.readString();
        // readValue restores the boxed Boolean, null included, to match writeValue, so the three
        // states of the enabled flag survive.
        mEnabled = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        mFax = parcel.readString();
        mFirstName = parcel.readString();
        // Gender is a primitive and travels as a plain int with no null marker.
        mGender = parcel.readInt();
        mJobTitle = parcel.readString();
        long lastLoginTime = parcel.readLong();
        this.mLastLoginTime = lastLoginTime == -1 ? null : new Date(lastLoginTime);
        mLastName = parcel.readString();
        long lastVisitTime = parcel.readLong();
        this.mLastVisitTime = lastVisitTime == -1 ? null : new Date(lastVisitTime);
        mLogin = parcel.readString();
        mCustomerPaymentInstruments = parcel.createTypedArrayList(CustomerPaymentInstrument.CREATOR);
        mPhoneBusiness = parcel.readString();
        mPhoneMobile = parcel.readString();
        mPreferredLocale = parcel.readString();
        long previousLoginTime = parcel.readLong();
        this.mPreviousLoginTime = previousLoginTime == -1 ? null : new Date(previousLoginTime);
        long previousVisitTime = parcel.readLong();
        this.mPreviousVisitTime = previousVisitTime == -1 ? null : new Date(previousVisitTime);
        mSalutation = parcel.readString();
        mSecondName = parcel.readString();
        mSuffix = parcel.readString();
        mTitle = parcel.readString();
        // Read last because writeToParcel writes it last.
        customerAuth = parcel.readString();
    }

    /**
     * Public factory for an empty Customer, since the no-argument constructor is protected; every
     * field starts null except gender, which starts at 0.
     */
    public static Customer create() {
        return new Customer();
    }

    public List<CustomerAddress> getCustomerAddresses() {
        return mCustomerAddresses;
    }

    /**
     * Like the other chaining setters, it stores the given reference as is and returns this, so
     * calls can be chained, as in Customer.create().setFirstName(a).setLastName(b).
     */
    public Customer setCustomerAddresses(List<CustomerAddress> aCustomerAddresses) {
        this.mCustomerAddresses = aCustomerAddresses;
        return this;
    }

    public String getAuthType() {
        return mAuthType;
    }

    public Customer setAuthType(String authType) {
        this.mAuthType = authType;
        return this;
    }

    public Date getBirthday() {
        return mBirthday;
    }

    public Customer setBirthday(Date aBirthday) {
        this.mBirthday = aBirthday;
        return this;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public Customer setCompanyName(String companyName) {
        this.mCompanyName = companyName;
        return this;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public Customer setCreationDate(Date creationDate) {
        this.mCreationDate = creationDate;
        return this;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public Customer setCustomerId(String aCustomerId) {
        this.mCustomerId = aCustomerId;
        return this;
    }

    public String getCustomerNumber() {
        return mCustomerNumber;
    }

    public Customer setCustomerNumber(String aCustomerNumber) {
        this.mCustomerNumber = aCustomerNumber;
        return this;
    }

    public String getEmail() {
        return mEmail;
    }

    public Customer setEmail(String aEmail) {
        this.mEmail = aEmail;
        return this;
    }

    /**
     * Returns the boxed flag, which is null when the key was absent or JSON null; unboxing it
     * straight into a boolean would then throw a NullPointerException.
     */
    public Boolean isEnabled() {
        return mEnabled;
    }

    public Customer setEnabled(Boolean aEnabled) {
        this.mEnabled = aEnabled;
        return this;
    }

    public String getFax() {
        return mFax;
    }

    public Customer setFax(String fax) {
        this.mFax = fax;
        return this;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public Customer setFirstName(String firstName) {
        this.mFirstName = firstName;
        return this;
    }

    /**
     * A 0 here can mean either that the source held 0 or that gender was never set; the two cannot
     * be told apart.
     */
    public int getGender() {
        return mGender;
    }

    public Customer setGender(int aGender) {
        this.mGender = aGender;
        return this;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public Customer setJobTitle(String jobTitle) {
        this.mJobTitle = jobTitle;
        return this;
    }

    /**
     * No setter pairs with this getter; the value arrives only through JSON parsing or a parcel,
     * as with the other login and visit times.
     */
    public Date getLastLoginTime() {
        return mLastLoginTime;
    }

    public String getLastName() {
        return mLastName;
    }

    public Customer setLastName(String lastName) {
        this.mLastName = lastName;
        return this;
    }

    public Date getLastVisitTime() {
        return mLastVisitTime;
    }

    public String getLogin() {
        return mLogin;
    }

    public Customer setLogin(String aLogin) {
        this.mLogin = aLogin;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this Customer.
     */
    public List<CustomerPaymentInstrument> getCustomerPaymentInstruments() {
        return mCustomerPaymentInstruments;
    }

    public String getPhoneBusiness() {
        return mPhoneBusiness;
    }

    public Customer setPhoneBusiness(String aPhoneBusiness) {
        this.mPhoneBusiness = aPhoneBusiness;
        return this;
    }

    public String getPhoneMobile() {
        return mPhoneMobile;
    }

    public Customer setPhoneMobile(String aPhoneMobile) {
        this.mPhoneMobile = aPhoneMobile;
        return this;
    }

    public String getPreferredLocale() {
        return mPreferredLocale;
    }

    public Customer setPreferredLocale(String aPreferredLocale) {
        this.mPreferredLocale = aPreferredLocale;
        return this;
    }

    public Date getPreviousLoginTime() {
        return mPreviousLoginTime;
    }

    public Date getPreviousVisitTime() {
        return mPreviousVisitTime;
    }

    public String getSalutation() {
        return mSalutation;
    }

    public Customer setSalutation(String aSalutation) {
        this.mSalutation = aSalutation;
        return this;
    }

    public String getSecondName() {
        return mSecondName;
    }

    public Customer setSecondName(String aSecondName) {
        this.mSecondName = aSecondName;
        return this;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public Customer setSuffix(String aSuffix) {
        this.mSuffix = aSuffix;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public Customer setTitle(String aTitle) {
        this.mTitle = aTitle;
        return this;
    }

    public String getCustomerAuth() {
        return customerAuth;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be part of a chain.
     */
    public void setCustomerAuth(String customerAuth) {
        this.customerAuth = customerAuth;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor reads, so the two must
        // change together. writeTypedList records a null list with a marker, and each element
        // writes itself through its own Parcelable code.
        dest.writeTypedList(mCustomerAddresses);
        dest.writeString(mAuthType);
        // A null date is written as -1 so a long can always be written; the constructor turns -1
        // back into null.
        dest.writeLong(mBirthday != null ? mBirthday.getTime() : -1);
        dest.writeString(mCompanyName);
        dest.writeLong(mCreationDate != null ? mCreationDate.getTime() : -1);
        dest.writeString(mCustomerId);
        dest.writeString(mCustomerNumber);
        dest.writeString(mEmail);
        // writeValue tags the value with its type and accepts null, which a plain primitive write
        // could not do for a Boolean.
        dest.writeValue(mEnabled);
        dest.writeString(mFax);
        dest.writeString(mFirstName);
        dest.writeInt(mGender);
        dest.writeString(mJobTitle);
        dest.writeLong(mLastLoginTime != null ? mLastLoginTime.getTime() : -1);
        dest.writeString(mLastName);
        dest.writeLong(mLastVisitTime != null ? mLastVisitTime.getTime() : -1);
        dest.writeString(mLogin);
        // Payment instruments are written after login, not next to the addresses list, to match
        // the order the constructor reads.
        dest.writeTypedList(mCustomerPaymentInstruments);
        dest.writeString(mPhoneBusiness);
        dest.writeString(mPhoneMobile);
        dest.writeString(mPreferredLocale);
        dest.writeLong(mPreviousLoginTime != null ? mPreviousLoginTime.getTime() : -1);
        dest.writeLong(mPreviousVisitTime != null ? mPreviousVisitTime.getTime() : -1);
        dest.writeString(mSalutation);
        dest.writeString(mSecondName);
        dest.writeString(mSuffix);
        dest.writeString(mTitle);
        dest.writeString(customerAuth);
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds a Customer through the Parcel constructor,
     * and newArray supplies typed arrays when customers are read as an array.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
