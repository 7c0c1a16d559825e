/*
 * Holds one content entry of a suggestion as three nullable strings, filled through the protected
 * fields by its JSON mapper and read through getters. The Parcelable methods write and read the
 * same three strings in one fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SuggestedContent implements Parcelable {

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "link")
    protected String mLink;

    @JsonField(name = "name")
    protected String mName;

    /**
     * Used by the mapper; fields stay null until a matching key is parsed.
     */
    protected SuggestedContent() {
    }

    /**
     * Gets the id.
     *
     * @return The id
     */
    public String getId() {
        return mId;
    }

    /**
     * Gets the link.
     *
     * @return The link
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Gets the name.
     *
     * @return The name
     */
    public String getName() {
        return mName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, link, name must match the Parcel constructor, since values are read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLink);
        dest.writeString(mName);
    }

    /**
     * Mirrors writeToParcel's order; null strings survive the round trip.
     */
    protected SuggestedContent(Parcel in) {
        mId = in.readString();
        mLink = in.readString();
        mName = in.readString();
    }

    /**
     * Looked up by the Android framework to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SuggestedContent> CREATOR = new Creator<SuggestedContent>() {
        @Override
        public SuggestedContent createFromParcel(Parcel source) {
            return new SuggestedContent(source);
        }

        @Override
        public SuggestedContent[] newArray(int size) {
            return new SuggestedContent[size];
        }
    };

}
