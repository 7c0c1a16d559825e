/*
 * Carries a customer's ID, name, number and email, read from JSON through LoganSquare and passed
 * between Android components as a Parcelable. Only the email has a setter. The other three fields
 * are set by the JSON mapper in the same package or restored from a parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerInfo implements Parcelable {
    /**
     * Create a generic instance of CustomerInfo.
     *
     * @return an object with no information
     */
    public static CustomerInfo create() { return new CustomerInfo(); }

    /**
     * Protected, so code outside the package uses create(); the mapper and the Parcel constructor
     * are the other ways to build one.
     */
    protected CustomerInfo() { }

    @JsonField(name = "customer_id")
    protected String mCustomerId;
    public String getCustomerId() { return mCustomerId; }

    @JsonField(name = "customer_name")
    protected String mCustomerName;
    public String getCustomerName() { return mCustomerName; }

    @JsonField(name = "customer_no")
    protected String mCustomerNo;
    public String getCustomerNo() { return mCustomerNo; }

    @JsonField(name = "email")
    protected String mEmail;
    public String getEmail() { return mEmail; }

    public void setEmail(String email) { mEmail = email; }

    @Override
    public int describeContents() { return 0; }

    /**
     * The four strings go out in the order the Parcel constructor reads them. Changing one side
     * without the other shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCustomerId);
        dest.writeString(mCustomerName);
        dest.writeString(mCustomerNo);
        dest.writeString(mEmail);
    }

    /**
     * Android finds this field by the name CREATOR when turning a parcel back into a CustomerInfo.
     */
    public static final Parcelable.Creator<CustomerInfo> CREATOR
        = new Parcelable.Creator<CustomerInfo>() {
            @Override
            public CustomerInfo createFromParcel(Parcel in) {
                return new CustomerInfo(in);
            }

            @Override
            public CustomerInfo[] newArray(int size) {
                return new CustomerInfo[size];
            }
    };

    protected CustomerInfo(Parcel in) {
        mCustomerId = in.readString();
        mCustomerName = in.readString();
        mCustomerNo = in.readString();
        mEmail = in.readString();
    }
}
