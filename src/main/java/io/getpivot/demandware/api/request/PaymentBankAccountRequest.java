/*
 * Carries the bank-account details sent with a payment, both as a LoganSquare JSON object and as
 * an Android Parcelable so it can travel between components. Instances are built either by create
 * from raw strings or by createFromBankAccount from an existing PaymentBankAccount. The parcel
 * constructor and writeToParcel must keep the same four-field order.
 */
package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.PaymentBankAccount;

@JsonObject
public class PaymentBankAccountRequest implements Parcelable {

    public static PaymentBankAccountRequest create(String driversLicense,
                                                   String driversLicenseStateCode,
                                                   String holder,
                                                   String number) {

        PaymentBankAccountRequest request = new PaymentBankAccountRequest();
        request.mDriversLicense = driversLicense;
        request.mDriversLicenseStateCode = driversLicenseStateCode;
        request.mHolder = holder;
        request.mNumber = number;

        return request;
    }

    /**
     * Copies the masked number and masked license into the plain number and license fields, so a
     * request built this way carries whatever the account returns from its masked getters. A null
     * bankAccount throws NullPointerException on the first getter call.
     */
    public static PaymentBankAccountRequest createFromBankAccount(PaymentBankAccount bankAccount) {

        PaymentBankAccountRequest request = new PaymentBankAccountRequest();

        // A null getter result leaves the field at its default null, so each check only skips an
        // assignment that would store the same value.
        if (bankAccount.getMaskedNumber() != null) {
            request.mNumber = bankAccount.getMaskedNumber();
        }

        if (bankAccount.getHolder() != null) {
            request.mHolder = bankAccount.getHolder();
        }

        if (bankAccount.getMaskedDriversLicense() != null) {
            request.mDriversLicense = bankAccount.getMaskedDriversLicense();
        }

        if (bankAccount.getDriversLicenseStateCode() != null) {
            request.mDriversLicenseStateCode = bankAccount.getDriversLicenseStateCode();
        }

        return request;
    }

    protected PaymentBankAccountRequest() {

    }

    @JsonField(name = "drivers_license")
    protected String mDriversLicense;

    @JsonField(name = "drivers_license_state_code")
    protected String mDriversLicenseStateCode;

    @JsonField(name = "holder")
    protected String mHolder;

    @JsonField(name = "number")
    protected String mNumber;

    @Override
    public int describeContents() {

        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the reads in the Parcel constructor; swapping two lines here
        // would, for example, swap holder and number on the receiving side.
        dest.writeString(mDriversLicense);
        dest.writeString(mDriversLicenseStateCode);
        dest.writeString(mHolder);
        dest.writeString(mNumber);
    }

    protected PaymentBankAccountRequest(Parcel in) {

        mDriversLicense = in.readString();
        mDriversLicenseStateCode = in.readString();
        mHolder = in.readString();
        mNumber = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, and newArray
     * supplies the typed array used for arrays of these objects.
     */
    public static final Creator<PaymentBankAccountRequest> CREATOR = new Creator<PaymentBankAccountRequest>() {

        @Override
        public PaymentBankAccountRequest createFromParcel(Parcel in) {

            return new PaymentBankAccountRequest(in);
        }

        @Override
        public PaymentBankAccountRequest[] newArray(int size) {

            return new PaymentBankAccountRequest[size];
        }
    };
}
