/*
 * Holds a link to an address as three strings: id, link and title. The fields are filled by the
 * generated JSON mapper and are parceled in a fixed order for Android IPC.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AddressLink implements Parcelable {
    @JsonField(name = "address_id")
    protected String mAddressId;
    @JsonField(name = "link")
    protected String mLink;
    @JsonField(name = "title")
    protected String mTitle;

    /**
     * Empty constructor used by the JSON mapper, which sets the protected fields directly.
     */
    protected AddressLink() {

    }

    public String getAddressId() {
        return this.mAddressId;
    }
    public String getLink() {
        return this.mLink;
    }
    public String getTitle() {
        return this.mTitle;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or the fields will
     * be swapped on read.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAddressId);
        dest.writeString(this.mLink);
        dest.writeString(this.mTitle);
    }

    protected AddressLink(Parcel in) {
        this.mAddressId = in.readString();
        this.mLink = in.readString();
        this.mTitle = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AddressLink> CREATOR = new Creator<AddressLink>() {
        @Override public AddressLink createFromParcel(Parcel source) {
            return new AddressLink(source);
        }

        @Override public AddressLink[] newArray(int size) {
            return new AddressLink[size];
        }
    };
}
