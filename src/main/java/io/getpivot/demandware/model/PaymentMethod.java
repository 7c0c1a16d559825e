/*
 * Holds one payment method: an id, name, description, image string and a list of accepted card
 * specs. It is filled from JSON by the generated mapper and passed between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class PaymentMethod implements Parcelable {

    @JsonField(name = "cards")
    protected ArrayList<PaymentCardSpec> mCards;
    @JsonField(name = "description")
    protected String mDescription;
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "image")
    protected String mImage;
    @JsonField(name = "name")
    protected String mName;

    /**
     * The constructor is protected, so code outside the package and subclasses cannot create
     * instances; the mapper in the same package calls it before it fills the fields.
     */
    protected PaymentMethod() {

    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller are seen by this object.
     */
    public ArrayList<PaymentCardSpec> getCards() {
        return mCards;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list, which createTypedArrayList turns back into null. The
        // cards come first, and the constructor must read them first.
        dest.writeTypedList(mCards);
        dest.writeString(this.mDescription);
        dest.writeString(this.mId);
        dest.writeString(this.mImage);
        dest.writeString(this.mName);
    }

    protected PaymentMethod(Parcel in) {
        this.mCards = in.createTypedArrayList(PaymentCardSpec.CREATOR);
        this.mDescription = in.readString();
        this.mId = in.readString();
        this.mImage = in.readString();
        this.mName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
