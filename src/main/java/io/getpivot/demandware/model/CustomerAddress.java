/*
 * Holds a customer's saved address as a mutable bean that maps to JSON through the LoganSquare
 * annotations and can be written to an Android Parcel. Each field pairs a JSON key with a getter
 * and a setter. Most setters return the same object so calls can be chained; setETag is the
 * exception and returns nothing. writeToParcel and the Parcel constructor must handle the values
 * in one shared order, and CREATOR rebuilds an instance through that constructor.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerAddress extends Address implements ETag {
    /**
     * Create an address.
     *
     * @return a new address with no information
     */
    public static CustomerAddress create() { return new CustomerAddress(); }

    /**
     * Create an address with a pre-defined ID.
     *
     * @param addressId the address ID
     * @return a new address with the provided ID
     */
    public static CustomerAddress create(String addressId) {
        // The ID goes straight into the field; every other string field stays null and preferred
        // stays false.
        CustomerAddress address = new CustomerAddress();
        address.mAddressId = addressId;
        return address;
    }

    /**
     * Protected, so code outside the package goes through create(). The JSON mapper in the same
     * package calls this constructor directly.
     */
    protected CustomerAddress() { }

    @JsonField(name = "address_id")
    protected String mAddressId;
    public String getAddressId() { return mAddressId; }
    public CustomerAddress setAddressId(String addressId) {
        mAddressId = addressId;
        return this;
    }

    /**
     * The JSON mapper writes this field directly rather than through setIsPreferred. If the
     * preferred key is missing, the field stays false.
     */
    @JsonField(name = "preferred")
    protected boolean mPreferred;
    public boolean isPreferred() { return mPreferred; }
    public CustomerAddress setIsPreferred(boolean preferred) {
        mPreferred = preferred;
        return this;
    }

    /**
     * Satisfies the ETag interface. Unlike the other setters, setETag returns void, so it cannot
     * sit in a setter chain.
     */
    @JsonField(name = "etag")
    protected String mETag;
    @Override
    public String getETag() { return mETag; }
    @Override
    public void setETag(String etag) { mETag = etag; }

    /**
     * The address fields below override Address accessors and return CustomerAddress. A chain such
     * as create().setCity(...).setPostalCode(...) therefore keeps the subtype throughout.
     */
    @JsonField(name = "address1")
    protected String mAddress1;
    @Override
    public String getAddress1() { return mAddress1; }
    @Override
    public CustomerAddress setAddress1(String address1) {
        mAddress1 = address1;
        return this;
    }

    @JsonField(name = "address2")
    protected String mAddress2;
    @Override
    public String getAddress2() { return mAddress2; }
    @Override
    public CustomerAddress setAddress2(String address2) {
        mAddress2 = address2;
        return this;
    }

    @JsonField(name = "city")
    protected String mCity;
    @Override
    public String getCity() { return mCity; }
    @Override
    public CustomerAddress setCity(String city) {
        mCity = city;
        return this;
    }

    @JsonField(name = "company_name")
    protected String mCompanyName;
    @Override
    public String getCompanyName() { return mCompanyName; }
    @Override
    public CustomerAddress setCompanyName(String companyName) {
        mCompanyName = companyName;
        return this;
    }

    @JsonField(name = "country_code")
    protected String mCountryCode;
    @Override
    public String getCountryCode() { return mCountryCode; }
    @Override
    public CustomerAddress setCountryCode(String countryCode) {
        mCountryCode = countryCode;
        return this;
    }

    @JsonField(name = "first_name")
    protected String mFirstName;
    @Override
    public String getFirstName() { return mFirstName; }
    @Override
    public CustomerAddress setFirstName(String firstName) {
        mFirstName = firstName;
        return this;
    }

    @JsonField(name = "full_name")
    protected String mFullName;
    @Override
    public String getFullName() { return mFullName; }
    @Override
    public CustomerAddress setFullName(String fullName) {
        mFullName = fullName;
        return this;
    }

    @JsonField(name = "job_title")
    protected String mJobTitle;
    @Override
    public String getJobTitle() { return mJobTitle; }
    @Override
    public CustomerAddress setJobTitle(String jobTitle) {
        mJobTitle = jobTitle;
        return this;
    }

    @JsonField(name = "last_name")
    protected String mLastName;
    @Override
    public String getLastName() { return mLastName; }
    @Override
    public CustomerAddress setLastName(String lastName) {
        mLastName = lastName;
        return this;
    }

    @JsonField(name = "phone")
    protected String mPhone;
    @Override
    public String getPhone() { return mPhone; }
    @Override
    public CustomerAddress setPhone(String phone) {
        mPhone = phone;
        return this;
    }

    @JsonField(name = "post_box")
    protected String mPostBox;
    @Override
    public String getPostBox() { return mPostBox; }
    @Override
    public CustomerAddress setPostBox(String postBox) {
        mPostBox = postBox;
        return this;
    }

    @JsonField(name = "postal_code")
    protected String mPostalCode;
    @Override
    public String getPostalCode() { return mPostalCode; }
    @Override
    public CustomerAddress setPostalCode(String postalCode) {
        mPostalCode = postalCode;
        return this;
    }

    @JsonField(name = "salutation")
    protected String mSalutation;
    @Override
    public String getSalutation() { return mSalutation; }
    @Override
    public CustomerAddress setSalutation(String salutation) {
        mSalutation = salutation;
        return this;
    }

    @JsonField(name = "second_name")
    protected String mSecondName;
    @Override
    public String getSecondName() { return mSecondName; }
    @Override
    public CustomerAddress setSecondName(String secondName) {
        mSecondName = secondName;
        return this;
    }

    @JsonField(name = "state_code")
    protected String mStateCode;
    @Override
    public String getStateCode() { return mStateCode; }
    @Override
    public CustomerAddress setStateCode(String stateCode) {
        mStateCode = stateCode;
        return this;
    }

    @JsonField(name = "suffix")
    protected String mSuffix;
    @Override
    public String getSuffix() { return mSuffix; }
    @Override
    public CustomerAddress setSuffix(String suffix) {
        mSuffix = suffix;
        return this;
    }

    @JsonField(name = "suite")
    protected String mSuite;
    @Override
    public String getSuite() { return mSuite; }
    @Override
    public CustomerAddress setSuite(String suite) {
        mSuite = suite;
        return this;
    }

    @JsonField(name = "title")
    protected String mTitle;
    @Override
    public String getTitle() { return mTitle; }
    @Override
    public CustomerAddress setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Writes nineteen strings and one byte. The Parcel constructor reads them back in exactly this
     * order, so adding, removing or moving a value here needs the same change there. Otherwise
     * every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress1);
        dest.writeString(mAddress2);
        dest.writeString(mAddressId);
        dest.writeString(mCity);
        dest.writeString(mCompanyName);
        dest.writeString(mCountryCode);
        dest.writeString(mFirstName);
        dest.writeString(mFullName);
        dest.writeString(mJobTitle);
        dest.writeString(mLastName);
        dest.writeString(mPhone);
        dest.writeString(mPostBox);
        dest.writeString(mPostalCode);
        // The flag is stored as byte 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(mPreferred ? (byte) 1 : 0);
        dest.writeString(mSalutation);
        dest.writeString(mSecondName);
        dest.writeString(mStateCode);
        dest.writeString(mSuffix);
        dest.writeString(mSuite);
        dest.writeString(mTitle);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel, so it must keep that name.
     */
    public static final Parcelable.Creator<CustomerAddress> CREATOR
        = new Parcelable.Creator<CustomerAddress>() {
        @Override
        public CustomerAddress createFromParcel(Parcel in) {
            return new CustomerAddress(in);
        }

        @Override
        public CustomerAddress[] newArray(int size) {
            // Sizes arrays of addresses for the parcel machinery; every slot starts null.
            return new CustomerAddress[size];
        }
    };

    /**
     * Reached through CREATOR. It reads the values in the same sequence writeToParcel wrote them.
     */
    protected CustomerAddress(Parcel in) {
        mAddress1 = in.readString();
        mAddress2 = in.readString();
        mAddressId = in.readString();
        mCity = in.readString();
        mCompanyName = in.readString();
        mCountryCode = in.readString();
        mFirstName = in.readString();
        mFullName = in.readString();
        mJobTitle = in.readString();
        mLastName = in.readString();
        mPhone = in.readString();
        mPostBox = in.readString();
        mPostalCode = in.readString();
        mPreferred = in.readByte() != 0;
        mSalutation = in.readString();
        mSecondName = in.readString();
        mStateCode = in.readString();
        mSuffix = in.readString();
        mSuite = in.readString();
        mTitle = in.readString();
    }
}
