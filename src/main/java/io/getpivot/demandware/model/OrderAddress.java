/*
 * Holds the eighteen string fields of an order address and lets them be read, changed and copied.
 * Each setter stores its value and returns the same object, so create() and chained setters build
 * an address in one expression, while create(Address) copies every field out of any Address. The
 * fields carry the JSON key names used by the object mapper. writeToParcel and the Parcel
 * constructor move the same fields through an Android Parcel in one fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OrderAddress extends Address {

    /**
     * Builds an address with fixed sample values in nine fields, for use in tests; the other nine
     * fields, such as company name, full name and title, stay null.
     */
    public static OrderAddress createTestAddress() {
        return OrderAddress.create()
                .setAddress1("123 Main St")
                .setAddress2("Suite #100")
                .setCity("Springfield")
                .setStateCode("TX")
                .setPostalCode("75000")
                .setFirstName("Jane")
                .setLastName("Doe")
                .setPhone("5550100000")
                .setCountryCode("US")
                ;
    }

    /**
     * Returns an empty address with all fields null, ready for chained setters.
     */
    public static OrderAddress create() {
        return new OrderAddress();
    }

    /**
     * Copies all eighteen fields one by one through the getters of the given Address, so the
     * source may be any Address subclass; the string references are shared, not duplicated. A null
     * address throws NullPointerException at the first getter call.
     */
    public static OrderAddress create(Address address) {
        OrderAddress result = OrderAddress.create()
                .setAddress1(address.getAddress1())
                .setAddress2(address.getAddress2())
                .setCity(address.getCity())
                .setCompanyName(address.getCompanyName())
                .setCountryCode(address.getCountryCode())
                .setFirstName(address.getFirstName())
                .setFullName(address.getFullName())
                .setJobTitle(address.getJobTitle())
                .setLastName(address.getLastName())
                .setPhone(address.getPhone())
                .setPostBox(address.getPostBox())
                .setPostalCode(address.getPostalCode())
                .setSalutation(address.getSalutation())
                .setSecondName(address.getSecondName())
                .setStateCode(address.getStateCode())
                .setSuffix(address.getSuffix())
                .setSuite(address.getSuite())
                .setTitle(address.getTitle())
                ;
        return result;
    }

    /**
     * Protected so outside code goes through create(); the JSON mapper in this package calls it
     * directly and then fills in the fields.
     */
    protected OrderAddress() {}

    @Override
    public String getAddress1() {
        return mAddress1;
    }

    /**
     * Narrowing the return type to OrderAddress lets a chain started from create() keep the
     * subclass type through every setter, as in createTestAddress and create(Address).
     */
    @Override
    public OrderAddress setAddress1(String address1) {
        mAddress1 = address1;
        return this;
    }

    @Override
    public String getAddress2() {
        return mAddress2;
    }

    @Override
    public OrderAddress setAddress2(String address2) {
        mAddress2 = address2;
        return this;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public OrderAddress setCity(String city) {
        mCity = city;
        return this;
    }

    @Override
    public String getCompanyName() {
        return mCompanyName;
    }

    @Override
    public OrderAddress setCompanyName(String companyName) {
        mCompanyName = companyName;
        return this;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public OrderAddress setCountryCode(String countryCode) {
        mCountryCode = countryCode;
        return this;
    }

    @Override
    public String getFirstName() {
        return mFirstName;
    }

    @Override
    public OrderAddress setFirstName(String firstName) {
        mFirstName = firstName;
        return this;
    }

    @Override
    public String getFullName() {
        return mFullName;
    }

    @Override
    public OrderAddress setFullName(String fullName) {
        mFullName = fullName;
        return this;
    }

    @Override
    public String getJobTitle() {
        return mJobTitle;
    }

    @Override
    public OrderAddress setJobTitle(String jobTitle) {
        mJobTitle = jobTitle;
        return this;
    }

    @Override
    public String getLastName() {
        return mLastName;
    }

    @Override
    public OrderAddress setLastName(String lastName) {
        mLastName = lastName;
        return this;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public OrderAddress setPhone(String phone) {
        mPhone = phone;
        return this;
    }

    @Override
    public String getPostBox() {
        return mPostBox;
    }

    @Override
    public OrderAddress setPostBox(String postBox) {
        mPostBox = postBox;
        return this;
    }

    @Override
    public String getPostalCode() {
        return mPostalCode;
    }

    @Override
    public OrderAddress setPostalCode(String postalCode) {
        mPostalCode = postalCode;
        return this;
    }

    @Override
    public String getSalutation() {
        return mSalutation;
    }

    @Override
    public OrderAddress setSalutation(String salutation) {
        mSalutation = salutation;
        return this;
    }

    @Override
    public String getSecondName() {
        return mSecondName;
    }

    @Override
    public OrderAddress setSecondName(String secondName) {
        mSecondName = secondName;
        return this;
    }

    @Override
    public String getStateCode() {
        return mStateCode;
    }

    @Override
    public OrderAddress setStateCode(String stateCode) {
        mStateCode = stateCode;
        return this;
    }

    @Override
    public String getSuffix() {
        return mSuffix;
    }

    @Override
    public OrderAddress setSuffix(String suffix) {
        mSuffix = suffix;
        return this;
    }

    @Override
    public String getSuite() {
        return mSuite;
    }

    @Override
    public OrderAddress setSuite(String suite) {
        mSuite = suite;
        return this;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public OrderAddress setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAddress1);
        dest.writeString(this.mAddress2);
        dest.writeString(this.mCity);
        dest.writeString(this.mCompanyName);
        dest.writeString(this.mCountryCode);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mFullName);
        dest.writeString(this.mJobTitle);
        dest.writeString(this.mLastName);
        dest.writeString(this.mPhone);
        dest.writeString(this.mPostBox);
        dest.writeString(this.mPostalCode);
        dest.writeString(this.mSalutation);
        dest.writeString(this.mSecondName);
        dest.writeString(this.mStateCode);
        dest.writeString(this.mSuffix);
        dest.writeString(this.mSuite);
        dest.writeString(this.mTitle);
    }

    /**
     * Reads the eighteen strings back in the order writeToParcel wrote them; if the orders
     * differed by one position, address2 would receive the city and every later field would shift
     * the same way.
     */
    protected OrderAddress(Parcel in) {
        this.mAddress1 = in.readString();
        this.mAddress2 = in.readString();
        this.mCity = in.readString();
        this.mCompanyName = in.readString();
        this.mCountryCode = in.readString();
        this.mFirstName = in.readString();
        this.mFullName = in.readString();
        this.mJobTitle = in.readString();
        this.mLastName = in.readString();
        this.mPhone = in.readString();
        this.mPostBox = in.readString();
        this.mPostalCode = in.readString();
        this.mSalutation = in.readString();
        this.mSecondName = in.readString();
        this.mStateCode = in.readString();
        this.mSuffix = in.readString();
        this.mSuite = in.readString();
        this.mTitle = in.readString();
    }

    /**
     * Android rebuilds an OrderAddress from a parcel through this public static CREATOR field;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<OrderAddress> CREATOR = new Parcelable.Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel source) {
            return new OrderAddress(source);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };

    /**
     * Each annotation name is the JSON key that the mapper reads and writes for the field below
     * it, so these names and the mapper's strings must stay identical.
     */
    @JsonField(name = "address1")
    protected String mAddress1;
    @JsonField(name = "address2")
    protected String mAddress2;
    @JsonField(name = "city")
    protected String mCity;
    @JsonField(name = "company_name")
    protected String mCompanyName;
    @JsonField(name = "country_code")
    protected String mCountryCode;
    @JsonField(name = "first_name")
    protected String mFirstName;
    @JsonField(name = "full_name")
    protected String mFullName;
    @JsonField(name = "job_title")
    protected String mJobTitle;
    @JsonField(name = "last_name")
    protected String mLastName;
    @JsonField(name = "phone")
    protected String mPhone;
    @JsonField(name = "post_box")
    protected String mPostBox;
    @JsonField(name = "postal_code")
    protected String mPostalCode;
    @JsonField(name = "salutation")
    protected String mSalutation;
    @JsonField(name = "second_name")
    protected String mSecondName;
    @JsonField(name = "state_code")
    protected String mStateCode;
    @JsonField(name = "suffix")
    protected String mSuffix;
    @JsonField(name = "suite")
    protected String mSuite;
    @JsonField(name = "title")
    protected String mTitle;
}
