/*
 * Holds one gift certificate line as read from JSON: an amount and five strings for message,
 * recipient, sender and shipment id. The getters are read-only; the same-package mapper sets the
 * protected fields, and Parcelable support copies them in one fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GiftCertificateItem implements Parcelable {
    @JsonField(name = "amount") protected double mAmount;
    @JsonField(name = "message") protected String mMessage;
    @JsonField(name = "recipient_email") protected String mRecipientEmail;
    @JsonField(name = "recipient_name") protected String mRecipientName;
    @JsonField(name = "sender_name") protected String mSenderName;
    @JsonField(name = "shipment_id") protected String mShipmentId;

    /**
     * Empty protected constructor used by the mapper; amount starts at 0.0 and all strings at
     * null.
     */
    protected GiftCertificateItem() {}

    public double getAmount() {
        return mAmount;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getRecipientEmail() {
        return mRecipientEmail;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public String getShipmentId() {
        return mShipmentId;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the amount first, then the five strings; GiftCertificateItem(Parcel) must read in
        // exactly this order or values land in the wrong fields.
        dest.writeDouble(mAmount);
        dest.writeString(mMessage);
        dest.writeString(mRecipientEmail);
        dest.writeString(mRecipientName);
        dest.writeString(mSenderName);
        dest.writeString(mShipmentId);
    }

    protected GiftCertificateItem(Parcel in) {
        mAmount = in.readDouble();
        mMessage = in.readString();
        mRecipientEmail = in.readString();
        mRecipientName = in.readString();
        mSenderName = in.readString();
        mShipmentId = in.readString();
    }

    public static final Creator<GiftCertificateItem> CREATOR = new Creator<GiftCertificateItem>() {
        public GiftCertificateItem createFromParcel(Parcel source) {
            return new GiftCertificateItem(source);
        }

        // Android calls this to size arrays of the type; the slots start null.
        public GiftCertificateItem[] newArray(int size) {
            return new GiftCertificateItem[size];
        }
    };
    //endregion
}
