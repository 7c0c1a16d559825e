/*
 * Represents a gift certificate as read from JSON: amount, balance, an enabled flag, a masked
 * code, and merchant, message, sender, recipient and status strings, all exposed through getters
 * only. The JSON mapper in this package writes the protected fields directly. The Parcelable half
 * copies the same eleven values between Android components in one fixed order, shared by
 * writeToParcel and the Parcel constructor.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GiftCertificate implements Parcelable {
    /**
     * Known status strings; mStatus is a plain String, and any other value is kept as is.
     */
    public static final String STATUS_ISSUED = "issued";
    public static final String STATUS_PARTIALLY_REDEEMED = "partially_redeemed";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_REDEEMED = "redeemed";

    @JsonField(name = "amount") protected double mAmount;
    @JsonField(name = "balance") protected double mBalance;
    @JsonField(name = "description") protected String mDescription;
    /**
     * The mapper and the Parcel code refer to this field as enabled and its getter is isEnabled,
     * so a rename must touch all three.
     */
    @JsonField(name = "enabled") protected boolean enabled;
    @JsonField(name = "masked_gift_certificate_code") protected String mMaskedGiftCertificateCode;
    @JsonField(name = "merchant_id") protected String mMerchantId;
    @JsonField(name = "message") protected String mMessage;
    @JsonField(name = "recipient_email") protected String mRecipientEmail;
    @JsonField(name = "recipient_name") protected String mRecipientName;
    @JsonField(name = "sender_name") protected String mSenderName;
    @JsonField(name = "status") protected String mStatus;

    /**
     * Protected, so instances come from the mapper, a subclass or a Parcel; doubles start at 0.0,
     * enabled at false and strings at null.
     */
    protected GiftCertificate() {}

    public double getAmount() {
        return mAmount;
    }

    public double getBalance() {
        return mBalance;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMaskedGiftCertificateCode() {
        return mMaskedGiftCertificateCode;
    }

    public String getMerchantId() {
        return mMerchantId;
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

    public String getStatus() {
        return mStatus;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror GiftCertificate(Parcel) exactly: two doubles, description,
        // the enabled byte, then seven strings. An extra or missing write shifts every later read.
        dest.writeDouble(mAmount);
        dest.writeDouble(mBalance);
        dest.writeString(mDescription);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeString(mMaskedGiftCertificateCode);
        dest.writeString(mMerchantId);
        dest.writeString(mMessage);
        dest.writeString(mRecipientEmail);
        dest.writeString(mRecipientName);
        dest.writeString(mSenderName);
        dest.writeString(mStatus);
    }

    protected GiftCertificate(Parcel in) {
        mAmount = in.readDouble();
        mBalance = in.readDouble();
        mDescription = in.readString();
        enabled = in.readByte() != 0;
        mMaskedGiftCertificateCode = in.readString();
        mMerchantId = in.readString();
        mMessage = in.readString();
        mRecipientEmail = in.readString();
        mRecipientName = in.readString();
        mSenderName = in.readString();
        mStatus = in.readString();
    }

    public static final Creator<GiftCertificate> CREATOR = new Creator<GiftCertificate>() {
        public GiftCertificate createFromParcel(Parcel source) {
            return new GiftCertificate(source);
        }

        public GiftCertificate[] newArray(int size) {
            return new GiftCertificate[size];
        }
    };
    //endregion
}
