/*
 * Wraps one link string read from JSON and passed through an Android Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SimpleLink implements Parcelable {
    @JsonField(name = "link")
    protected String mLink;

    protected SimpleLink() {

    }

    public String getLink() {
        return mLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back this one string; a null link stays null.
        dest.writeString(mLink);
    }

    protected SimpleLink(Parcel in) {
        mLink = in.readString();
    }

    /**
     * Android finds this field by name to rebuild links from a Parcel.
     */
    public static final Creator<SimpleLink> CREATOR = new Creator<SimpleLink>() {
        @Override
        public SimpleLink createFromParcel(Parcel in) {
            return new SimpleLink(in);
        }

        @Override
        public SimpleLink[] newArray(int size) {
            return new SimpleLink[size];
        }
    };
}
